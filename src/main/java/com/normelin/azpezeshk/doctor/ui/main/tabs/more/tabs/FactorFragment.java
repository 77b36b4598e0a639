/*
 * Shows one list of turnovers that loads page by page, with a shimmer placeholder while the first
 * page loads. setupList wires factorAdapter to an endless scroll listener whose load-more requests
 * go to presenter.loadTurnOvers. Results come back through onTurnOversLoaded, which replaces or
 * extends the adapter's rows, shows imageView when there is nothing to add and updates page. Row
 * taps are debounced and then select the tapped row in the adapter.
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

import api.ActionType;

import app.util.EndlessRecyclerScrollListener;

import java.util.List;

public class FactorFragment extends BaseTabFragment {

    /**
     * Last page number the presenter reported; onResume reloads only while it is still the first page.
     */
    private int page=1;
    /**
     * Set by setupList. onTurnOversLoaded sets its loading flag on an empty result, on position
     * -1, or on a first page with fewer than 10 items.
     */
    private EndlessRecyclerScrollListener scrollListener;
    private int tabId;
    private Unbinder unbinder;
    private Context context;
    /**
     * Time of the last accepted row tap, taken from SystemClock.elapsedRealtime; the starting 0
     * lets the first tap through.
     */
    private long lastClickTime=0;


    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.counterView)
    TextView counterView;

    private void setupList(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        factorAdapter.setListener(this);
        // Row dates follow the data source's language setting and are shown as Gregorian when it
        // reports English.
        factorAdapter.setGregorian(dataSource.isEnglish());
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(factorAdapter);
        EndlessRecyclerScrollListener endlessScroll=new EndlessRecyclerScrollListener(context, (LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int pagen) {
                    // pagen comes from the scroll listener; this is the same presenter call and
                    // action type that onResume uses for the first page.
                    presenter.loadTurnOvers(ActionType.TURNOVER, pagen);
            }
        };
        scrollListener=endlessScroll;
        listView.addOnScrollListener(endlessScroll);
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    public FactorFragment() {
    }

    @Override public void onItemClick(ActionType action, AdapterView<?> parent, View view, int index, long id) {
        // Taps within 700 ms of the last accepted tap are dropped. For example, with taps at 1000
        // ms and 1500 ms only the first counts; a tap at 1701 ms passes, but one at 1700 ms does
        // not.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        factorAdapter.select(index);
    }

    @Override public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    @Override public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(listView!=null && listView.isShimmerShowing()) listView.hideShimmer();
    }

    @Override public void onConfirmationResult(ActionType action, Object tag) {
        if (!isAdded()) {
            return;
        }
        switch (action) {
        }
    }

    @Override public void showProgress() {
        if (listView.isShimmerShowing() || progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // tabId holds the "id" that the container put in the arguments; without arguments it
            // stays 0.
            tabId = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factor, container, false);
        unbinder = ButterKnife.bind(this, view);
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

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener((view12, motionEvent) -> {
            return FactorFragment.consumeTouch(view12, motionEvent);
        });
        setupList(view);
    }

    @Override public void onResume() {
        super.onResume();
        // The shimmer is shown before the request, so showProgress skips the dialog during this
        // first load.
        if (page == 1) {
            listView.showShimmer();
            presenter.loadTurnOvers(ActionType.TURNOVER, page);
        }
    }

    @Override
    public void onTurnOversLoaded(List<FinancialModel.TurnOver> turnOvers, int position) {
        if (!isAdded()) {
            return;
        }
        // For example, a result with position 3 sets page to 3, so a later onResume skips the
        // reload; position -1 keeps the previous page.
        page=position!=-1? position:page;

        // An empty list or position -1 shows imageView and sets the scroll listener's loading
        // flag; the adapter's rows stay as they were.
        if(turnOvers.size()==0 || position==-1){
            imageView.setVisibility(View.VISIBLE);
            scrollListener.setLoading(true);
        }else {

            if(imageView.getVisibility()==View.VISIBLE) imageView.setVisibility(View.GONE);
            // Position 1 replaces the rows, and a first page under 10 items also sets the loading
            // flag. For example, 7 items at position 1 replace the list and set the flag, while 10
            // items at position 3 are appended.
            if(position==1){
                if (turnOvers.size()<10) {
                    scrollListener.setLoading(true);
                }
                factorAdapter.setTurnOvers(turnOvers);
            }else{
                factorAdapter.appendTurnOvers(turnOvers);
            }
        }
    }
}
