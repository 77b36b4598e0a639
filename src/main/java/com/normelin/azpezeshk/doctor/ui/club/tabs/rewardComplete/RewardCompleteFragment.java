/*
 * Shows the list of rewards already earned through referrals. After binding, onViewCreated styles
 * the pull-to-refresh control and wires the shared rewardHistoryAdapter to the list. onResume asks
 * the presenter for the stored page, and onReferralRewardsLoaded writes the answer back into page,
 * the empty layout and the adapter. A pull-to-refresh waits two seconds, then reloads from page 1.
 * Tapping an item opens a read-only detail dialog whose lock state comes from the reward's own
 * score.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.rewardComplete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.dialogs.RewardDetailDialog;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import api.ActionType;
import ui.reward.BaseRewardFragment;
import listeners.ItemClickListener;

@SuppressLint({"NonConstantResourceId"})
public class RewardCompleteFragment extends BaseRewardFragment implements ItemClickListener {
    private Unbinder unbinder;
    private Context context;
    // Holds the last page the presenter reported and is sent again on each onResume. It starts at
    // 1 and is reset to 1 on refresh.
    private int page = 1;
    private long lastClickTime = 0;
    @BindView(R.id.parentView) View parentView;
    @BindView(R.id.listView) ShimmerRecyclerView listView;
    @BindView(R.id.emptyLayout) View emptyLayout;
    @BindView(R.id.swipeContainer) SwipeRefreshLayout swipeContainer;

    // The refresh listener is only registered while the fragment is attached. This fragment
    // becomes the adapter's click listener, and dates are shown raw when the data source reports
    // English.
    private void setupList(View view) {
        if (isAdded())
            swipeContainer.setOnRefreshListener(this::scheduleReload);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rewardHistoryAdapter.setListener(this);
        rewardHistoryAdapter.setRawDates(dataSource.isEnglish());

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(rewardHistoryAdapter);
    }

    // The refresh spinner is stopped as soon as the request is sent, and the shimmer then stands
    // in as the loading indicator until hideProgress runs.
    private void reloadFirstPage() {
        page = 1;
        if (listView != null) listView.showShimmer();
        presenter.loadReferralRewards(ActionType.REWARD_HISTORY, page);
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
    }

    // The reload runs two seconds after the pull. The Handler is built on the calling thread,
    // which is the UI thread for a refresh callback.
    private void scheduleReload() {
        new Handler().postDelayed(this::reloadFirstPage, 2000);
    }


    // Returning true consumes every touch on parentView so touches do not reach views behind this
    // tab.
    private static boolean consumeTouch(View v, MotionEvent event) {
// Intercept Touch Event
        return true;
    }

    @Override public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        // Ignore clicks within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) return;
        lastClickTime = SystemClock.elapsedRealtime();

        ReferralModel.RewardModel reward = rewardHistoryAdapter.getItem(position);

        // A detail score below 1 counts as locked, so a score of 0 gives LOCKED and a score of 1
        // or more gives UNLOCKED.
        ReferralModel.RewardEnum userStatus = reward.getRewardDetail().getScore() < 1 ? ReferralModel.RewardEnum.LOCKED : ReferralModel.RewardEnum.UNLOCKED;

        RewardDetailDialog popUp = new RewardDetailDialog(context);

        popUp.expandOnShow(popUp);

        popUp.setRewardType(userStatus);
        // Actions are hidden because an earned reward cannot be redeemed again from this list.
        popUp.setHideActions(true);
        popUp.setHeader(reward.getRewardDetail().getTitle());
        popUp.setBody(reward.getRewardDetail().getDescription());
        // The score shown comes from the reward entry itself, while the lock test above used the
        // nested detail's score.
        popUp.setScore(reward.getScore());
        popUp.setImageUrl(reward.getRewardDetail().getImage());

        popUp.show();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }

    // Both indicators are cleared: the dialog used by showProgress and the list shimmer used while
    // loading.
    @Override public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (listView != null && listView.isShimmerShowing()) listView.hideShimmer();
    }

    @Override public void onFailure(ActionType actionType, Object data) {
        // Any failed request reveals the empty layout and leaves the current list items in place.
        if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override public void showProgress() {
        // The progress dialog appears only when the shimmer is not already signalling a load, so
        // the two indicators never show together.
        if (!listView.isShimmerShowing() && !progressDialog.isShowing()) progressDialog.show();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_reward_complete, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = container.getContext();
        return rootView;
    }

    @Override public void onDestroy() {
        // Unbinding runs before the base teardown and sets the bound views to null. That is why
        // the callbacks above check for null before touching them.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();
        // Each time the tab returns to the foreground, the stored page is requested again with the
        // shimmer showing.
        listView.showShimmer();
        presenter.loadReferralRewards(ActionType.REWARD_HISTORY, page);
    }

    @SuppressLint("ClickableViewAccessibility") @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        swipeContainer.setColorSchemeResources(R.color.colorAccentV2, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeContainer.setProgressBackgroundColorSchemeColor(Color.rgb(243, 236, 236));
        setupList(view);
    }

    // Results arriving after the fragment is detached are dropped. Example: page -1 keeps the
    // stored page and shows the empty layout. Page 1 with three rewards stores 1, hides the empty
    // layout and replaces the adapter's items. Page 2 with items stores 2 and hides the empty
    // layout, but leaves the list unchanged.
    @Override public void onReferralRewardsLoaded(List<ReferralModel.RewardModel> rewardList, int page) {
        if (!isAdded()) return;
        this.page = page != -1 ? page : this.page;
        if (rewardList.size() == 0 || page == -1) emptyLayout.setVisibility(View.VISIBLE);
        else {
            if (emptyLayout.getVisibility() == View.VISIBLE) emptyLayout.setVisibility(View.GONE);

            if (page == 1) rewardHistoryAdapter.setItems(rewardList);
        }
    }
}
