package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import api.ActionType;

import app.util.EndlessNestedScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MedicalModel;
import com.normelin.azpezeshk.doctor.models.service.PreVisitModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import java.util.List;

/**
 * Shows the info chips and a paged list of earlier visits. Its only click handling leaves the
 * screen.
 */
public class InfoFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.clinicVisitLayout)
    View clinicVisitLayout;
    @BindView(R.id.clinicVisitListView)
    RecyclerView clinicVisitListView;
    @BindView(R.id.oldVisitLayout)
    View oldVisitLayout;
    @BindView(R.id.oldVisitListView)
    RecyclerView oldVisitListView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    private Unbinder unbinder;

    private EndlessNestedScrollListener scrollListener;

    private int currentPage = 1;

    private long lastClickTime = 0;

    /**
     * Event handler of the view clicks
     *
     * @param view : view calling this method
     */
    @OnClick(R.id.backButton)
    public void onClicks(View view) {
        // Clicks within 700 ms of the last accepted one are dropped. For example, taps at 1000 ms
        // and 1500 ms leave only the first. Every accepted click goes back.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        presenter.getHostActivity().onBackPressed();
    }

    /**
     * Creates a new instance with initial parameters
     *
     * @param question : patient question
     * @param medical  : patient medical record
     * @return a new instance of the fragment
     */
    public static InfoFragment newInstance(MedicalModel.Questions question, MedicalModel.AllMedical medical) {
        InfoFragment fragment = new InfoFragment();

        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.ARG_QUESTIONS, question);
        args.putSerializable(HistoryDetailsActivity.ARG_MEDICAL, medical);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Override the {@link Fragment#onCreate(Bundle)} method called while the fragment is created
     * as a lifecycle event.
     *
     * @param savedInstanceState : the saved state from the last instance
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the presenter keeps whatever questions and medical data it already
        // had.
        if (getArguments() != null) {
            presenter.initQuestions((MedicalModel.Questions) getArguments().getSerializable(HistoryDetailsActivity.ARG_QUESTIONS));
            presenter.initAllMedical((MedicalModel.AllMedical) getArguments().getSerializable(HistoryDetailsActivity.ARG_MEDICAL));
        }
    }

    /**
     * Override the {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)} method called while
     * the fragment is loaded (view creations) as a lifecycle event.
     *
     * @param inflater           : the fragment is inflated by the inflater
     * @param container          : @link ViewGroup parent of the fragment UI components
     * @param savedInstanceState : the saved state from the last instance
     * @return : @link View the ui reference
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Override the {@link Fragment#onDestroy()} method called while this fragment is destroyed as a
     * lifecycle event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is still null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Override the {@link Fragment#onViewCreated(View, Bundle)} method called after the ui views is
     * created, as a lifecycle event.
     *
     * @param view               : the ui reference
     * @param savedInstanceState : the saved state from the last instance
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        // The first page is requested only after setupViews, because showPreVisits uses
        // scrollListener and the adapters set up there.
        presenter.loadPreVisits(ActionType.PRE_VISITS, currentPage);
    }

    /**
     * In this method the initial views and adapters are inflated and customized.
     */
    private void setupViews() {
        // Returning true marks every touch on the root view as handled.
        super.rootView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        actionBarTitleView.setText(getString(R.string.title_history_tab_personal_info));

        chipsAdapter.setChips(presenter.getAllergyPairs());
        listView.setAdapter(chipsAdapter);

        oldVisitAdapter.setListener(this);
        oldVisitAdapter.setUseGregorianDate(super.helper.isEnglish());
        // The list scrolls inside scrollView, so paging is driven by the scroll view's listener
        // below rather than by the list itself.
        oldVisitListView.setNestedScrollingEnabled(false);
        oldVisitListView.setAdapter(oldVisitAdapter);

        scrollListener = new EndlessNestedScrollListener(oldVisitListView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // The page number chosen by the listener is passed straight to the presenter.
                presenter.loadPreVisits(ActionType.PRE_VISITS, page);
            }
        };
        scrollView.setOnScrollChangeListener(scrollListener);
    }

    /**
     * Consumes every touch on the root view so it does not reach the views beneath it.
     *
     * @param view  : @link View
     * @param event : @link MotionEvent occurring on view
     * @return : always true
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void showPreVisits(List<PreVisitModel> response, int code) {
        // A response can arrive after the fragment is detached. In that case the views are left
        // untouched.
        if (!isAdded())
            return;

        // The codes -1 and -2 keep the previous page. Any other code is stored as the page, e.g.
        // code 3 sets currentPage to 3 and appends the items.
        currentPage = code == -1 || code == -2 ? currentPage : code;
        // -2 empties the list and stops further loading, while -1 only stops loading.
        if (code == -2) {
            oldVisitAdapter.clear();
            scrollListener.setPaused(true);
        } else if (code == -1) {
            scrollListener.setPaused(true);
        } else if (code == 1) {
            if (oldVisitLayout.getVisibility() != View.VISIBLE)
                oldVisitLayout.setVisibility(View.VISIBLE);
            // A first page shorter than 10 items pauses paging, so no second page is requested.
            if (response.size() < 10)
                scrollListener.setPaused(true);
            oldVisitAdapter.setItems(response);
        } else
            oldVisitAdapter.addItems(response);
    }
}
