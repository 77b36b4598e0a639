/*
 * Callbacks through which RewardPresenter drives the reward screens: progress, messages,
 * per-ActionType success and failure, and list deliveries. In the list callbacks, the int carries
 * either a page number or a negative marker such as -1 or -2.
 */
package ui.reward;

import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.List;

import api.ActionType;

public interface RewardView {

	void hideProgress();

	void onFailure(ActionType actionType, Object response);

	void onSuccess(ActionType actionType, Object response);

	void showMessage(String message);

	void showProgress();

	void onRewardsLoaded(List<GeneralModel.RewardModel> rewardModels, int pageNumber);

	void onReferralRewardsLoaded(List<ReferralModel.RewardModel> rewardModels, int pageNumber);

	void onVisitHistoryLoaded(List<ReferralModel.VisitHistory> visitHistories, int pageNumber);

}
