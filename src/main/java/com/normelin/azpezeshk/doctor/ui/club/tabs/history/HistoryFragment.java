/*
 * Shows the club's visit history through the visitHistoryAdapter and presenter it shares with
 * BaseRewardFragment. It asks the presenter for page 1 on every resume and after a
 * pull-to-refresh. The presenter answers through onVisitHistoryLoaded with the rows, or through
 * onFailure on an error. The adapter's date style is fixed once, when the view is made, from the
 * language in dataSource.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.history;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.List;

import api.ActionType;
import ui.reward.BaseRewardFragment;

/**
 * The club's history tab: the visits that earned the doctor referral score (GET users/referral/list),
 * loaded on resume and on pull-to-refresh, with an empty notice when there are none.
 */
@SuppressLint("ClickableViewAccessibility")
public class HistoryFragment extends BaseRewardFragment {
    private View emptyLayout;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Runs two seconds after a pull. It sends the request for page 1 and stops the spinner at
     * once, so the spinner does not wait for the answer.
     */
    private void reloadFirstPage() {
        presenter.loadVisitHistory(ActionType.VISIT_HISTORY, 1);
        if (swipeContainer != null) swipeContainer.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        // Consuming every touch on the root view keeps touches from going on past it to whatever
        // lies behind.
        view.findViewById(R.id.parentView).setOnTouchListener((v, event) -> true);
        swipeContainer.setColorSchemeResources(R.color.colorAccentV2, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeContainer.setProgressBackgroundColorSchemeColor(Color.rgb(243, 236, 236));
        swipeContainer.setOnRefreshListener(() -> new Handler().postDelayed(this::reloadFirstPage, 2000));
        // In English, timeUpdated is shown as received; in any other language, it is shown as the
        // Persian date line.
        visitHistoryAdapter.setRawDates(dataSource.isEnglish());
        RecyclerView listView = view.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(visitHistoryAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadVisitHistory(ActionType.VISIT_HISTORY, 1);
    }

    @Override
    public void onFailure(ActionType actionType, Object response) {
        // emptyLayout is null until onViewCreated runs, hence the check.
        if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * -1 means no further page, -2 that the first page holds every item; either way the list shown is
     * the one received.
     */
    @Override
    public void onVisitHistoryLoaded(List<ReferralModel.VisitHistory> list, int pageNumber) {
        // An answer that arrives after the fragment has left its activity is dropped, since its
        // views may be gone.
        if (!isAdded()) return;
        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // Rows are replaced only by a non-empty list; an empty answer only raises the notice.
        if (!list.isEmpty()) visitHistoryAdapter.setItems(list);
    }
}
