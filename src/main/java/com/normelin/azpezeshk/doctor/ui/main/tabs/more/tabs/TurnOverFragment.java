/*
 * Shows a paged turnover list that loads more rows as the user scrolls. setUpList attaches
 * factorAdapter and an endless-scroll listener whose onLoadMore asks the presenter for the next
 * page. onResume requests page 1 while page is still 1. Each page's result arrives in
 * onTurnOversLoaded, which replaces or appends rows, shows the empty image and uses
 * setLoading(true) to end paging. The shimmer on the list and a progress dialog are the two
 * loading indicators, and showProgress and hideProgress coordinate them.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

import api.ActionType;
import app.util.EndlessRecyclerScrollListener;

public class TurnOverFragment extends BaseTabFragment {

    //region [Views]
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;

    //endregion [Views]

    //region [Parameters]
    private Context context;
    private Unbinder unbinder;
    /**
     * page is the last page loaded. It starts at 1 and is re-requested on resume while it is 1.
     */
    private int page = 1, turnOverId;
    /**
     * Created in setUpList; onTurnOversLoaded uses it to end paging when a page comes back empty
     * or short.
     */
    private EndlessRecyclerScrollListener scrollListener;

    private long lastClickTime = 0L;
    @BindView(R.id.counterView)
    TextView counterView;
    //endregion [Parameters]

    private void setUpList(View view) {
        // The same manager goes to the list and to the scroll listener, which reads positions from
        // it to decide when to load more.
        LinearLayoutManager managerFactors = new LinearLayoutManager(context);

        factorAdapter.setListener(this);
        // The adapter formats dates as Gregorian when the data source reports English.
        factorAdapter.setGregorian(dataSource.isEnglish());

        listView.setLayoutManager(managerFactors);
        // Nested scrolling is off so that the list's own scroll events drive the endless-scroll
        // listener.
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(factorAdapter);
        scrollListener = new EndlessRecyclerScrollListener(context, managerFactors) {
            @Override
            public void onLoadMore(int current_page) {
                // Triggered only when new data needs to be appended to the list
                presenter.loadPage(ActionType.TURNOVER, current_page);
            }
        };
        listView.addOnScrollListener(scrollListener);

    }

    /**
     * Returning true consumes every touch on the parent view, so touches never reach views beneath
     * this fragment.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public TurnOverFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            turnOverId = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factor, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The context comes from the container, so it is set only when onCreateView receives a
        // non-null parent.
        context = container.getContext();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        // Uses the same 700 ms debounce as the other tabs; only the tap's position is passed on,
        // to the adapter's select.
        factorAdapter.select(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume shows the shimmer and reloads the current page while only the first page is loaded.
        if (page == 1) {
            // The shimmer is shown before the request, so showProgress sees it and skips the
            // dialog.
            listView.showShimmer();
            presenter.loadPage(ActionType.TURNOVER, page);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        setUpList(view);
    }

    @Override
    public void onConfirmationResult(ActionType action, Object response) {
        if (!isAdded())
            return;

        switch (action) {
            case TURNOVER:
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Checks for null because the bound views may already be cleared when a late callback
        // arrives.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (listView != null && listView.isShimmerShowing())
            listView.hideShimmer();
    }

    @Override
    public void showProgress() {
        // Only one indicator is shown: the dialog appears only when neither it nor the shimmer is
        // already visible.
        if (!listView.isShimmerShowing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //region [Return Data]
    @Override
    public void onTurnOversLoaded(List<FinancialModel.TurnOver> turnOvers, int pageNo) {
        if (!isAdded())
            return;

        // -1 keeps the previous page number. Example: page 2 followed by pageNo -1 keeps page at
        // 2, and a later resume then skips the reload.
        page = pageNo != -1 ? pageNo : page;
        // An empty result or -1 shows the empty image when the list has no rows and stops further page requests.
        if (turnOvers.size() == 0 || pageNo == -1) {
            // The empty image appears only when the adapter holds no rows, so an empty later page
            // keeps the rows already shown.
            if (factorAdapter.getItemCount() == 0)
                imageView.setVisibility(View.VISIBLE);
            scrollListener.setLoading(true);
        } else {
            if (imageView.getVisibility() == View.VISIBLE)
                imageView.setVisibility(View.GONE);

            // Page 1 replaces the rows and later pages append. Example: a first page of 7 rows is
            // fewer than 10, so setLoading(true) is called at once.
            if (pageNo == 1) {
                if (turnOvers.size() < 10)
                    scrollListener.setLoading(true);

                factorAdapter.setTurnOvers(turnOvers);
            } else
                factorAdapter.appendTurnOvers(turnOvers);
        }
    }
    //endregion [Return Data]
}
