/*
 * Shows a read-only list of a visit's details as pairs supplied by the presenter. onCreate passes
 * the visit from the arguments to the presenter. setupViews then fills detailAdapter with
 * presenter.getVisitPairs() and attaches it. The back button navigates behind a 700 ms debounce,
 * and row taps only record their time.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import api.ActionType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.todkars.shimmer.ShimmerRecyclerView;

public class VisitDetailsFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;

    private Unbinder unbinder;

    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            presenter.initVisit((VisitModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_VISIT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_info, container, false);

        //bind views
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();

    }

    private void setupViews() {

        actionBarTitleView.setText(getString(R.string.drawer_title_visit_details));
        // Returning true from consumeTouch keeps touches on the root from reaching views behind
        // this fragment.
        rootView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));

        detailAdapter.setListener(this);

        // The pairs are read once here; showData is empty, so later presenter results do not
        // change the list.
        detailAdapter.setItems(presenter.getVisitPairs());
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(detailAdapter);
    }

    @Override
    public void showData(ActionType actionType, Object object) {

    }

    @Override
    public void showProgress() {
        // Skips the dialog while it is already showing or while listView.isShimmerShowing() returns true.
        if (listView.isShimmerShowing() || progressDialog.isShowing())
            return;

        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Only the shimmer is cleared in this method.
        if (listView != null && listView.isShimmerShowing()) {
            listView.hideShimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.backButton)
    public void onClicks(View view) {
        // A second tap within 700 ms of the last accepted one is ignored; for example, taps at
        // 1000 ms and 1600 ms give one back navigation.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();
        presenter.getHostActivity().onBackPressed();
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Only the visit is passed, and onCreate reads it back from ARG_VISIT.
     */
    public static VisitDetailsFragment newInstance(VisitModel.ResultModel visit) {

        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.ARG_VISIT, visit);
        VisitDetailsFragment fragment = new VisitDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        // A row tap only records its time, which still blocks a back tap within the next 700 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();
    }
}
