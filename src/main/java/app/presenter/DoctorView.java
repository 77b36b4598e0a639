/*
 * Callbacks a screen implements so that DoctorPresenter can report messages, errors, loading
 * state, typed results and permission outcomes.
 */
package app.presenter;

import com.normelin.azpezeshk.doctor.models.service.BannerModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;

import java.util.List;

import api.ActionType;

public interface DoctorView {
    void showMessage(String message);

    void showError(ActionType actionType, Object data);

    void showLoading();

    void hideLoading();

    void showResult(ActionType actionType, Object result);

    /**
     * page is the loaded page number, or a negative status: -2 for an empty first page, -1 for an
     * empty later page.
     */
    void showHistory(List<HistoryModel.HistoryItem> results, int page);

    void showQueue(List<QueueModel.Queue> results, int page);

    void showBanners(List<BannerModel.Banner> result);

    void onPermissionGranted();

    void onPermissionDenied();
}
