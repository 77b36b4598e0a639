/*
 * Each setter writes one field of a BaseRewardFragment and returns. Nothing is checked, so a null
 * is stored as given and the last call for a field wins.
 */
package ui.reward;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.ScoreHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.VisitHistoryAdapter;

import api.AnalyticsTracker;

import config.CallConfig;

/**
 * Static setters that write the injected fields of BaseRewardFragment. It sits in the same package
 * so it can reach the package-private analyticsTracker field.
 */
public final class FragmentAccessor {

	public static void setActivity(BaseRewardFragment baseRewardFragment, Activity activity) {
		baseRewardFragment.activity = activity;
	}

	public static void setConfirmationDialog(BaseRewardFragment baseRewardFragment, ConfirmationDialog confirmationDialog) {
		baseRewardFragment.confirmationDialog = confirmationDialog;
	}

	/**
	 * analyticsTracker is the only target with package access rather than public. This setter is
	 * why the class must stay in this package.
	 */
	public static void setAnalyticsTracker(BaseRewardFragment baseRewardFragment, AnalyticsTracker analyticsTracker) {
		baseRewardFragment.analyticsTracker = analyticsTracker;
	}

	/**
	 * The presenter is not created by the fragment, so it stays null until this setter or some
	 * other assignment runs.
	 */
	public static void setPresenter(BaseRewardFragment baseRewardFragment, RewardPresenter rewardPresenter) {
		baseRewardFragment.presenter = rewardPresenter;
	}

	/**
	 * BaseRewardFragment.hideProgress dereferences this field without a null check, so set it
	 * before any load starts.
	 */
	public static void setProgressDialog(BaseRewardFragment baseRewardFragment, ProgressDialogC progressDialogC) {
		baseRewardFragment.progressDialog = progressDialogC;
	}

	/**
	 * Any CallConfig works here. It is separate from the one RewardPresenter receives through its
	 * constructor.
	 */
	public static void setDataSource(BaseRewardFragment baseRewardFragment, CallConfig callConfig) {
		baseRewardFragment.dataSource = callConfig;
	}

	public static void setRewardAdapter(BaseRewardFragment baseRewardFragment, RewardAdapter rewardAdapter) {
		baseRewardFragment.rewardAdapter = rewardAdapter;
	}

	public static void setRewardHistoryAdapter(
		BaseRewardFragment baseRewardFragment,
		RewardHistoryAdapter rewardHistoryAdapter) {
		baseRewardFragment.rewardHistoryAdapter = rewardHistoryAdapter;
	}

	public static void setScoreHistoryAdapter(
		BaseRewardFragment baseRewardFragment,
		ScoreHistoryAdapter scoreHistoryAdapter) {
		baseRewardFragment.scoreHistoryAdapter = scoreHistoryAdapter;
	}

	public static void setVisitHistoryAdapter(
		BaseRewardFragment baseRewardFragment,
		VisitHistoryAdapter visitHistoryAdapter) {
		baseRewardFragment.visitHistoryAdapter = visitHistoryAdapter;
	}

}
