/*
 * Shows a paged history list inside a pull-to-refresh container and opens a details screen for
 * chosen rows. onCreateView inflates and binds the layout, then onViewCreated styles the refresh
 * spinner and calls setupList, which connects the adapter and an endless-scroll listener to the
 * presenter. Page 1 is requested on every onResume and after each pull-to-refresh, and the scroll
 * listener requests later pages. The presenter answers through showHistory, where the negative
 * page values -1 and -2 act as end markers. One lastClickTime field debounces both row clicks and
 * the archive button.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import app.presenter.BaseFragment;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.EndlessRecyclerScrollListener;

/**
 * Receives row clicks from the adapter as its ItemClickListener; historyAdapter, presenter,
 * navigator, progressDialog and host are fields inherited from BaseFragment.
 */
public class HistoryFragment extends BaseFragment implements ItemClickListener {

    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    /**
     * The footer image: showHistory makes it visible for an empty result and hides it once rows
     * arrive.
     */
    @BindView(R.id.footerView)
    AppCompatImageView imageView;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;

    private Unbinder unbinder;
    /**
     * Last page number accepted by showHistory, reset to 1 whenever page 1 is requested; the
     * scroll listener keeps its own page count and passes that to the presenter.
     */
    private int page = 1;
    /**
     * Shared by onItemClick and onClicks, so a tap on either blocks both for the next 700 ms.
     */
    private long lastClickTime = 0;

    /**
     * Created in setupList; showHistory calls setLoading(true) on it in each end case, so
     * setupList must run before any result arrives.
     */
    private EndlessRecyclerScrollListener endlessScrollListener;


    // This method executes the actions when the fragment view is created
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning true consumes every touch on the root view, so taps on empty areas of the
        // layout stop here instead of reaching whatever lies behind the fragment.
        parentView.setOnTouchListener(HistoryFragment::consumeTouch);

        swipeContainer.setColorSchemeResources(R.color.colorAccentV2,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipeContainer.setProgressBackgroundColorSchemeColor(Color.rgb(243, 236, 236));

        setupList();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (presenter != null) {
            presenter.dispose();
        }
    }



    // This method setups the list with special adapter
    private void setupList() {
        // The refresh listener is attached only while the fragment is added to its activity.
        if (isAdded()) {
            swipeContainer.setOnRefreshListener(this::scheduleRefresh);
        }

        historyAdapter.setListener(this);
        // Gregorian dates are chosen when navigator.isEnglish() is true.
        historyAdapter.setGregorian(navigator.isEnglish());

        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(historyAdapter);

        // The cast requires the list's layout manager to be a LinearLayoutManager, or a
        // ClassCastException is thrown. onLoadMore hands the listener's own page number straight
        // to the presenter, whose reply reaches showHistory.
        endlessScrollListener = new EndlessRecyclerScrollListener(presenter.getActivity(), (LinearLayoutManager) listView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                presenter.loadHistory(ActionType.HISTORY, current_page);
            }
        };
        listView.addOnScrollListener(endlessScrollListener);

    }


    /**
     * Runs from a Handler two seconds after a pull, so the views may already be unbound by then;
     * hence the null checks. The spinner stops as soon as the request is sent, and the shimmer
     * shows the loading state until hideLoading.
     */
    private void reloadFirstPage() {
        page = 1;
        if (listView != null)
            listView.showShimmer();

        presenter.loadHistory(ActionType.HISTORY, page);
        if (swipeContainer != null)
            swipeContainer.setRefreshing(false);

    }

    private void scheduleRefresh() {
        // new Handler() uses the calling thread's Looper, the main thread when SwipeRefreshLayout
        // calls back, so reloadFirstPage runs there after 2000 ms.
        new Handler().postDelayed(this::reloadFirstPage, 2000);
    }


    // Swallows all touches on the parent view
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void onItemClick(ActionType type, AdapterView<?> av, View v, int position, long id) {
        // With lastClickTime at 1000 ms, a tap at 1600 ms (gap 600) is dropped and one at 1701 ms
        // (gap 701) goes through.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // position indexes the adapter's current rows.
        HistoryModel.HistoryItem item = historyAdapter.getItem(position);
        // Only the edit button opens details, and only for RECALL, PENDING or DONE rows; any other
        // status does nothing.
        if (v.getId() == R.id.editButton) {
            switch (item.getStatus()) {
                case RECALL:
                case PENDING:
                case DONE:
                    Intent intent = new Intent(presenter.getActivity(), HistoryDetailsActivity.class);
                    // The details screen receives the whole item under the key "model" and 0 under
                    // "type".
                    intent.putExtra("model", item);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Intentionally empty. Row taps arrive through the ActionType onItemClick instead.
     */
    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
    }

    @Override
    public void hideLoading() {
        // Both indicators are cleared, because a load may have started with either the dialog or
        // the shimmer.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (listView != null && listView.isShimmerShowing())
            listView.hideShimmer();
    }


    @Override
    public void showLoading() {
        // The dialog appears only when the shimmer is off, so while the shimmer covers a page-1
        // load no dialog is shown.
        if (listView != null && !listView.isShimmerShowing()) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    @Override
    public void showHistory(List<HistoryModel.HistoryItem> list, int current_page) {

        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) return;

        // -1 and -2 are markers rather than page numbers, so they keep the stored page; any other
        // value becomes the current page.
        page = current_page == -1 || current_page == -2 ? page : current_page;
        // -2 shows the footer image, empties the list and raises the scroll listener's loading
        // flag.
        if (current_page == -2) {
            imageView.setVisibility(View.VISIBLE);
            historyAdapter.clear();
            endlessScrollListener.setLoading(true);
            return;
        }

        // -1 only raises the loading flag and leaves the rows already shown.
        if (current_page == -1) {
            endlessScrollListener.setLoading(true);
            return;
        }

        if (imageView.getVisibility() == View.VISIBLE)
            imageView.setVisibility(View.GONE);

        // Page 1 replaces the list and later pages append. A first page of 7 rows is set and the
        // flag raised because 7 < 10; a first page of 10 rows leaves the flag alone, so scrolling
        // can request page 2; an empty first page shows the footer image.
        if (current_page == 1) {
            if (list.size() == 0)
                imageView.setVisibility(View.VISIBLE);
            else if (list.size() < 10)
                endlessScrollListener.setLoading(true);
            historyAdapter.setItems(list);

        } else {
            historyAdapter.appendItems(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from HistoryDetailsActivity, reloads page 1 behind the
        // shimmer.
        page = 1;
        listView.showShimmer();
        presenter.loadHistory(ActionType.HISTORY, page);
    }

    @OnClick(R.id.archiveButton)
    public void onClicks(View v) {
        // Uses the same 700 ms window as onItemClick, on top of the debounce in the binding's
        // click listener.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == R.id.archiveButton) {
            host.navigate(ActionType.ARCHIVE);
        }
    }
}
