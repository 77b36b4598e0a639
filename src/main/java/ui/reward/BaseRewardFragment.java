/*
 * Base fragment implementing RewardView, with mostly empty callbacks for subclasses to override.
 * onCreate builds a ClubComponent from the host activity, this fragment and the application
 * component, then passes the fragment to inject. onViewCreated keeps the root view that
 * showMessage uses. onAttach keeps the host as a FragmentListener when it implements that
 * interface. The presenter, dialogs, adapters and data source are plain fields, and
 * FragmentAccessor's setters assign them.
 */
package ui.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import api.ActionType;
import api.AnalyticsTracker;

import app.di.ClubComponent;
import app.di.module.NavigatorModule;

import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.ScoreHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.VisitHistoryAdapter;

import snackbar.SnackbarUtils;

import com.normelin.azpezeshk.doctor.app.di.module.ClubModule;

import listeners.FragmentListener;

import config.CallConfig;

import java.util.List;
import java.util.Objects;

public abstract class BaseRewardFragment extends Fragment implements RewardView {

	/**
	 * Stays null when the host does not implement FragmentListener.
	 */
	public FragmentListener listener;

	AnalyticsTracker analyticsTracker;
	View rootView;

	public Activity activity;

	public ConfirmationDialog confirmationDialog;

	public ProgressDialogC progressDialog;

	public RewardPresenter presenter;

	public CallConfig dataSource;

	public RewardAdapter rewardAdapter;

	public RewardHistoryAdapter rewardHistoryAdapter;

	public ScoreHistoryAdapter scoreHistoryAdapter;

	public VisitHistoryAdapter visitHistoryAdapter;

	@Override
	public void hideProgress() {
		// Dereferences progressDialog, so it must be assigned before any presenter callback
		// arrives. Because it checks isShowing, repeated calls, as the presenter makes in both
		// onNext and onComplete, are harmless.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void showMessage(String message) {
		// rootView is null until onViewCreated runs, so messages shown earlier get a null view.
		SnackbarUtils.showSnackbar(rootView, message);
	}

	/**
	 * Empty here, so redeemReward's showProgress displays nothing unless a subclass overrides it.
	 */
	@Override
	public void showProgress() {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {

			try {
				listener = (FragmentListener) context;

			} catch (ClassCastException e) {

				// A failed cast is only printed and leaves listener as it was.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireNonNull throws if the fragment is not attached to an activity when onCreate runs.
		ClubComponent.newBuilder()
			.appModule(new NavigatorModule(getActivity()))
			.networkModule(new ClubModule(getActivity(), this))
			.serviceComponent(AppController
				.getAppController(
					Objects.requireNonNull(getActivity()))
				.getAppComponent())
			.build().inject(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Stored before calling super, so the view is available during anything
		// super.onViewCreated triggers.
		rootView = view;
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The failure and success callbacks do nothing here, so presenter results are dropped unless a
	 * subclass overrides them.
	 */
	@Override
	public void onFailure(ActionType actionType, Object response) {

	}

	@Override
	public void onSuccess(ActionType actionType, Object response) {

	}


	@Override
	public void onRewardsLoaded(List<GeneralModel.RewardModel> list, int pageNumber) {

	}

	@Override
	public void onReferralRewardsLoaded(List<ReferralModel.RewardModel> rewardModels, int pageNumber) {

	}

	@Override
	public void onVisitHistoryLoaded(List<ReferralModel.VisitHistory> list, int pageNumber) {

	}
}
