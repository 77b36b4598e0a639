/*
 * Lists rewards that can be redeemed with club points. onAttach takes the user's score and a
 * reload hook from the host ClubActivity. The score feeds the adapter, and the adapter compares it
 * with each reward's cost to decide its lock state. onResume and pull-to-refresh ask the host to
 * reload and fetch the reward list through the presenter. An item tap opens a detail dialog whose
 * action asks for confirmation, and confirming sends a redeem request. A successful redeem
 * triggers the host reload and shows a success dialog built from the host presenter's score.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.rewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.dialogs.RewardDetailDialog;
import com.normelin.azpezeshk.doctor.dialogs.RewardSuccessDialog;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;
import com.normelin.azpezeshk.doctor.ui.club.ClubActivity;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import api.ActionType;
import ui.reward.BaseRewardFragment;
import listeners.DialogCallback;
import listeners.ItemClickListener;

@SuppressLint("NonConstantResourceId")
public class RewardFragment extends BaseRewardFragment implements ItemClickListener {
    private Unbinder unbinder;
    /**
     * This is the host activity when it implements ReloadCallback; otherwise it stays null and
     * every host reload is skipped.
     */
    private ReloadCallback reloadCallback;
    private Context context;
    private long lastClickTime = 0;

    @BindView(R.id.parentView) View parentView;
    @BindView(R.id.listView) ShimmerRecyclerView listView;
    @BindView(R.id.imageView) AppCompatImageView imageView;
    @BindView(R.id.swipeContainer) SwipeRefreshLayout swipeContainer;

    private void setupList(View view) {
        if (isAdded()) swipeContainer.setOnRefreshListener(this::scheduleReload);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rewardAdapter.setListener(this);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(rewardAdapter);
    }

    /**
     * The host reload is asked for first, then the presenter fetches rewards with page 0. The
     * refresh spinner stops at once and the shimmer shows loading instead.
     */
    private void reloadData() {
        if (listView != null) listView.showShimmer();
        if (isAdded() && reloadCallback != null) reloadCallback.reload();
        presenter.loadRewards(ActionType.REWARD, 0);
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
    }

    /**
     * Pull-to-refresh waits two seconds before reloadData runs.
     */
    private void scheduleReload() {
        new Handler().postDelayed(this::reloadData, 2000);
    }

    /**
     * This is the score listener given to ClubActivity. Each score it receives becomes the
     * adapter's user score, which onItemClick later compares against.
     */
    private void loadPage(int points) {
        rewardAdapter.setUserScore(points);
    }

    /**
     * The shared confirmation dialog is reconfigured on each call, so its callback always refers
     * to the reward last tapped.
     */
    private void confirmRewardSubmit(GeneralModel.RewardModel reward) {
        confirmationDialog.setContent(getString(R.string.dialog_title_submit_score), getString(R.string.dialog_desc_submit_score), ActionType.CONFIRMATION);
        confirmationDialog.setConfirmText(getString(R.string.button_title_yes));

            confirmationDialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() { }

                @Override
                public void onConfirm() {
                    // Only confirming sends the redeem request; its result comes back through
                    // onSuccess or onFailure.
                    presenter.redeemReward(ActionType.SUBMIT_REWARD, reward);
                }
            });

        confirmationDialog.show();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        // Intercept Touch Event
        return true;
    }

    @Override public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        // Ignore clicks within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        GeneralModel.RewardModel reward = rewardAdapter.getItem(position);

        // A reward costing more than the user's score is locked. Example: cost 500 with score 300
        // gives LOCKED, and cost 300 with score 300 gives UNLOCKED.
        ReferralModel.RewardEnum userStatus = reward.getScore() > rewardAdapter.getUserScore() ? ReferralModel.RewardEnum.LOCKED : ReferralModel.RewardEnum.UNLOCKED;

        RewardDetailDialog popUp = new RewardDetailDialog(context);

        popUp.expandOnShow(popUp);

        popUp.setRewardType(userStatus);
        // Actions stay visible here, unlike in the earned-rewards list, because the dialog's
        // action leads to redeeming.
        popUp.setHideActions(false);
        popUp.setHeader(reward.getTitle());
        popUp.setBody(reward.getDescription());
        popUp.setScore(reward.getScore());
        popUp.setImageUrl(reward.getThumbnail());
        popUp.setListener(() -> confirmRewardSubmit(reward));
        popUp.show();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }

    @Override public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (listView != null && listView.isShimmerShowing()) listView.hideShimmer();
    }

    /**
     * The failure data is cast to String for the message, so callers must pass text. The dialog is
     * skipped when the fragment is detached.
     */
    @Override public void onFailure(ActionType actionType, Object data) {
        if (isAdded()) {
            confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
            confirmationDialog.setConfirmText(getString(R.string.button_title_yes));
            confirmationDialog.setGravity(Gravity.CENTER);
            confirmationDialog.show();
        }
    }


    /**
     * Only redeem results are handled; success for any other action type does nothing here.
     */
    @Override public void onSuccess(ActionType actionType, Object data) {
        if (actionType == ActionType.SUBMIT_REWARD) {
            if (isAdded() && reloadCallback != null) reloadCallback.reload();

            RewardSuccessDialog dialog = new RewardSuccessDialog(context);

            // The score shown comes from the host presenter, so no score is set when the fragment
            // has no activity.
            ClubActivity activity = ((ClubActivity) getActivity());
            if (activity != null)
                dialog.setScore(activity.getPresenter().getScore());
            // A base score is set only when the result carries an Integer.
            if (data instanceof Integer)
                dialog.setBaseScore((int) data);
            dialog.expandOnShow(dialog);
            dialog.setListener(dialog::dismiss);
            dialog.show();
        }
    }

    @Override public void showProgress() {
        if (!listView.isShimmerShowing() && !progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * The score listener is registered before the ReloadCallback cast. If the host is a
     * ClubActivity that does not implement ReloadCallback, the listener stays set and
     * reloadCallback stays null. If the host is not a ClubActivity, the exception is printed and
     * neither is set.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                ((ClubActivity) activity).setScoreListener(this::loadPage);
                reloadCallback = (ReloadCallback) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_reward, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = container.getContext();
        return rootView;
    }

    @Override public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    @Override public void onResume() {
        super.onResume();
        // Each return to the foreground shows the shimmer, asks the host to reload and fetches the
        // rewards again from page 0.
        listView.showShimmer();
        if (isAdded() && reloadCallback != null)
            reloadCallback.reload();
        presenter.loadRewards(ActionType.REWARD, 0);
    }

    @SuppressLint("ClickableViewAccessibility") @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        swipeContainer.setColorSchemeResources(R.color.colorAccentV2, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeContainer.setProgressBackgroundColorSchemeColor(Color.rgb(243, 236, 236));
        setupList(view);
    }

    /**
     * Results are dropped once the fragment is detached. An empty list or page -1 shows the empty
     * image. Otherwise the image is hidden and the adapter's items are replaced whatever the page
     * value.
     */
    @Override public void onRewardsLoaded(List<GeneralModel.RewardModel> rewardList, int page) {
        if (!isAdded()) return;
        if (rewardList.size() == 0 || page == -1) imageView.setVisibility(View.VISIBLE);
        else {
            if (imageView.getVisibility() == View.VISIBLE) imageView.setVisibility(View.GONE);
            rewardAdapter.setItems(rewardList);
        }
    }

    /**
     * Implemented by the host activity to reload its own data. The fragment calls it on resume, on
     * refresh and after a successful redeem.
     */
    public interface ReloadCallback {
        void reload();
    }
}
