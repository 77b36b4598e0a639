/*
 * Shows the visit archive as a paged list that can be filtered by a ten-character code typed into
 * searchEdit or by a from/to date range chosen in a slide-up sheet, which holds Persian pickers
 * or, in English mode, Gregorian ones. The filter fields nCode, fromDate, toDate and page are
 * shared state. Each filter change resets them, clears the adapter and calls
 * presenter.loadHistory. The presenter answers through showHistory, where a totalPages of -2 or -1
 * is handled apart from real page counts. initViews needs the views ButterKnife binds in
 * onCreateView, so onViewCreated calls it before scheduling the first load.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;
import com.todkars.shimmer.ShimmerRecyclerView;

import api.ActionType;
import app.util.EndlessRecyclerScrollListener;
import app.util.PersianCalendar;
import app.util.TextWatcherAdapter;

import java.util.List;
import java.util.Locale;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ArchiveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ArchiveFragment extends BaseVisitDetailsFragment {

    /**
     * Time in elapsedRealtime of the last accepted click; onClicks and onItemClick both read and
     * write it, so one 700 ms window covers both.
     */
    private long lastClickTime = 0;
    private Unbinder unbinder;
    private EndlessRecyclerScrollListener paginationListener;
    private SlideDialog slideDatePickerBehavior;
    /**
     * Current filters passed to every loadHistory call; null means that filter is not applied.
     */
    private String nCode;
    private String fromDate;
    private String toDate;
    /**
     * Page number sent on reset loads. showHistory overwrites it with totalPages unless that is -1
     * or -2, and the scroll listener keeps its own counter instead of reading this field.
     */
    private int page = 1;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.calendarButton)
    AppCompatRadioButton calendarButton;
    @BindView(R.id.nCodeButton)
    AppCompatRadioButton nCodeButton;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.calendarLayout)
    View calendarLayout;
    @BindView(R.id.codeLayout)
    View codeLayout;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.searchEdit)
    EditText searchEdit;

    @BindView(R.id.fromDateView)
    TextView fromDateView;
    @BindView(R.id.toDateView)
    TextView toDateView;
    @BindView(R.id.footerView)
    AppCompatImageView imageView;


    @BindView(R.id.slideDatePicker)
    View slideDatePicker;
    @BindView(R.id.fromDatePicker)
    PersianDatePicker fromDatePicker;
    @BindView(R.id.toDatePicker)
    PersianDatePicker toDatePicker;

    @BindView(R.id.slideDatePicker_en)
    View slideDatePickerEN;
    @BindView(R.id.datePicker_en)
    DatePicker fromDatePickerEN;
    @BindView(R.id.toDatePicker_en)
    DatePicker toDatePickerEN;
    private SlideDialog slideDatePickerBehaviorEN;

    public ArchiveFragment() {
        // Required empty public constructor
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        actionBarTitleView.setText(getString(R.string.drawer_title_visit_archive));
        // Touches that no child handles are consumed here, so they do not fall through to views
        // beneath the fragment.
        parentView.setOnTouchListener(ArchiveFragment::consumeTouch);
        archiveAdapter.setListener(this);
        // In English mode the adapter shows Gregorian dates.
        archiveAdapter.setUseGregorianDate(helper.isEnglish());
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(archiveAdapter);

        // The cast needs the list's layout manager to be a LinearLayoutManager. Each further page
        // reuses whatever filters are current when scrolling reaches the end.
        paginationListener = new EndlessRecyclerScrollListener(presenter.getHostActivity(), (LinearLayoutManager) listView.getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, currentPage);
            }
        };

        // The listener's counter starts at 0 and is separate from the page field.
        paginationListener.setCurrentPage(0);
        listView.addOnScrollListener(paginationListener);

        //initialize radioButton's state
        ColorStateList colorSl = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        }, new int[]{
                ContextCompat.getColor(presenter.getHostActivity(), R.color.colorGray),
                ContextCompat.getColor(presenter.getHostActivity(), R.color.colorAccentV2),
        });

        // Both buttons share one tint list: gray while unchecked, accent while checked. The
        // unchecked state is listed first and the first matching state set wins.
        calendarButton.setButtonTintList(colorSl);
        nCodeButton.setButtonTintList(colorSl);
        radioGroup.setOnCheckedChangeListener(this::onSearchTypeChanged);

        searchEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // An empty field clears every filter and reloads unfiltered page 1. Exactly ten
                // characters starts a code search. Lengths 1 to 9 or above 10 send nothing, so
                // typing "12345" leaves the previous results on screen.
                if (s.length() == 0) {
                    nCode = null;
                    fromDate = null;
                    toDate = null;
                    page = 1;
                    archiveAdapter.clear();
                    listView.showShimmer();
                    presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, page);
                } else if (s.length() == 10) {
                    // Only nCode changes here; fromDate and toDate keep their current values.
                    nCode = s.toString();
                    page = 1;
                    archiveAdapter.clear();
                    listView.showShimmer();
                    presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, page);
                }
            }
        });

        //init spinner date picker fragment
        slideDatePickerBehaviorEN = new SlideDialogBuilder(slideDatePickerEN)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withGesturesEnabled(false)
                .withStartState(SlideDialog.SheetState.HIDDEN)
                .build();


        //init spinner date picker fragment
        slideDatePickerBehavior = new SlideDialogBuilder(slideDatePicker)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withGesturesEnabled(false)
                .withStartState(SlideDialog.SheetState.HIDDEN)
                .build();

        // The Persian pickers write their formatted date into the text views as the user scrolls.
        // Done later converts those strings, so the text views are the source of the chosen range.
        fromDatePicker.setOnDateChangedListener(this::onFromDateChanged);
        toDatePicker.setOnDateChangedListener(this::onToDateChanged);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }


    private void onSearchTypeChanged(RadioGroup radioGroup, int checkedId) {
        AppCompatRadioButton radioButton = radioGroup.findViewById(checkedId);
        // The newly checked button is looked up by id, and the work is done only if it reports
        // checked.
        if (radioButton.isChecked()) {
            // Start the transition
            TransitionManager.beginDelayedTransition((ViewGroup) parentView);
            switch (radioButton.getId()) {
                case R.id.calendarButton:
                    codeLayout.setVisibility(View.GONE);
                    calendarLayout.setVisibility(View.VISIBLE);
                    // Calendar mode starts with blank date fields and an unfiltered page 1.
                    fromDateView.setText(null);
                    toDateView.setText(null);
                    nCode = null;
                    fromDate = null;
                    toDate = null;
                    page = 1;
                    archiveAdapter.clear();
                    listView.showShimmer();
                    presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, page);
                    break;
                case R.id.nCodeButton:
                    calendarLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    // Clearing the text fires the watcher's empty branch, which resets the filters
                    // and reloads unfiltered page 1.
                    searchEdit.setText(null);
                    break;
            }
            // Both branches end with all three filters null and the adapter emptied.
            nCode = null;
            fromDate = null;
            toDate = null;
            archiveAdapter.clear();
        }
    }

    /**
     * Only the formatted date string is used; the numeric arguments are ignored.
     */
    private void onFromDateChanged(int version, int year, int month, String date) {
        fromDateView.setText(date);
    }

    private void onToDateChanged(int version, int year, int month, String date) {
        toDateView.setText(date);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ArchiveFragment.
     */
    public static ArchiveFragment newInstance() {
        ArchiveFragment fragment = new ArchiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideProgress() {
        // Closes whichever loading indicator is up: the dialog, the list shimmer, or both.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // listView is null once the bindings are cleared, and this can still be called after that.
        if(listView != null && listView.isShimmerShowing()) {
            listView.hideShimmer();
        }
    }

    @Override
    public void showData(ActionType action, Object response) {

    }

    @Override
    public void showProgress() {
        // The dialog opens only when the shimmer is not already showing, so the two indicators
        // never appear together.
        if (!listView.isShimmerShowing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showHistory(List<HistoryModel.HistoryItem> historyItems, int totalPages) {
        // Results that arrive after the fragment has been detached are dropped.
        if (!isAdded()) return;
        // The -2 and -1 codes leave page unchanged; any other value replaces it.
        page = totalPages == -1 || totalPages == -2 ? this.page : totalPages;


        // For -2 the footer image is shown, the list is emptied and the listener's loading flag is
        // set, with no items added.
        if (totalPages == -2) {
            imageView.setVisibility(View.VISIBLE);
            archiveAdapter.clear();
            paginationListener.setLoading(true);
            return;
        } else if (totalPages == -1) {
            // For -1 the loading flag is set and the list is left as it is.
            paginationListener.setLoading(true);
            return;
        } else {
            // Any real page count hides the footer image shown by an earlier -2.
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.GONE);
            }
        }

        // A totalPages of 1 replaces the list. If that page has fewer than 10 items, for example
        // 7, the loading flag is also set; a full page of 10 leaves it clear. Any other count
        // appends its items.
        if (totalPages == 1) {
            if (historyItems.size() < 10) {
                paginationListener.setLoading(true);
            }
            archiveAdapter.setItems(historyItems);
        } else {
            archiveAdapter.addItems(historyItems);
        }
    }

    @OnClick({R.id.backButton, R.id.toDateButton, R.id.fromDateButton, R.id.slideDateCancel, R.id.slideDateDone, R.id.slideDateCancel_en, R.id.slideDateDone_en})
    public void onClicks(View view) {
        // The 700 ms window is shared with onItemClick through lastClickTime, so a button
        // tap also suppresses an item tap. elapsedRealtime is used because it is unaffected by
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.backButton:
                presenter.getHostActivity().onBackPressed();
                break;
            // One sheet serves both fields, so the other field's picker is hidden first. In
            // Persian mode fromDateView is filled at once with the date the picker shows, so Done
            // has a value even if the user does not scroll.
            case R.id.fromDateButton:
                fromDateView.setError(null);
                if (presenter.isEnglish()) {
                    fromDatePickerEN.setVisibility(View.VISIBLE);
                    if (toDatePickerEN.getVisibility() == View.VISIBLE) {
                        toDatePickerEN.setVisibility(View.GONE);
                    }
                    slideDatePickerBehaviorEN.show();
                } else {
                    fromDatePicker.setVisibility(View.VISIBLE);
                    if (toDatePicker.getVisibility() == View.VISIBLE) {
                        toDatePicker.setVisibility(View.GONE);
                    }
                    slideDatePickerBehavior.show();
                    fromDateView.setText(fromDatePicker.getDisplayPersianDate().toShortDateString());
                }
                break;
            // Mirrors the from-date case for the end of the range.
            case R.id.toDateButton:
                toDateView.setError(null);
                if (presenter.isEnglish()) {
                    toDatePickerEN.setVisibility(View.VISIBLE);
                    if (fromDatePickerEN.getVisibility() == View.VISIBLE) {
                        fromDatePickerEN.setVisibility(View.GONE);
                    }
                    slideDatePickerBehaviorEN.show();
                } else {
                    toDatePicker.setVisibility(View.VISIBLE);
                    if (fromDatePicker.getVisibility() == View.VISIBLE) {
                        fromDatePicker.setVisibility(View.GONE);
                    }
                    slideDatePickerBehavior.show();
                    toDateView.setText(toDatePicker.getDisplayPersianDate().toShortDateString());
                }
                break;
            // Cancel hides whichever sheet is open and leaves the filters unchanged.
            case R.id.slideDateCancel:
            case R.id.slideDateCancel_en:
                if (slideDatePickerBehavior.isVisible()) {
                    slideDatePickerBehavior.hide();
                }

                if (slideDatePickerBehaviorEN.isVisible()) {
                    slideDatePickerBehaviorEN.hide();
                }
                break;
            // Both sheets are hidden first, so Done always closes the picker even when it sends no
            // request.
            case R.id.slideDateDone:
            case R.id.slideDateDone_en:
                if (slideDatePickerBehavior.isVisible()) {
                    slideDatePickerBehavior.hide();
                }

                if (slideDatePickerBehaviorEN.isVisible()) {
                    slideDatePickerBehaviorEN.hide();
                }

                // In Persian mode Done needs an end date; if toDateView is blank, it returns after
                // closing the sheet and sends no request.
                if (!presenter.isEnglish() && TextUtils.isEmpty(toDateView.getText())) {
                    return;
                }

                // A date search replaces any code filter.
                nCode = null;
                // In English mode only the visible picker is read. It writes year/month/day
                // without zero padding, so month index 0 and day 5 give ".../1/5".
                if (presenter.isEnglish()) {
                    // DatePicker months are zero-based
                    if (fromDatePickerEN.getVisibility() == View.VISIBLE) {
                        fromDate = String.format(Locale.US, "%s/%s/%s", fromDatePickerEN.getYear(),
                                fromDatePickerEN.getMonth() + 1, fromDatePickerEN.getDayOfMonth());
                        fromDateView.setText(fromDate);
                    } else {
                        toDate = String.format(Locale.US, "%s/%s/%s", toDatePickerEN.getYear(),
                                toDatePickerEN.getMonth() + 1, toDatePickerEN.getDayOfMonth());
                        toDateView.setText(toDate);
                    }
                } else {
                    // In Persian mode both text views are read and converted to Gregorian strings
                    // for the request.
                    fromDate = PersianCalendar.formatAsGregorian(fromDateView.getText().toString());
                    toDate = PersianCalendar.formatAsGregorian(toDateView.getText().toString());
                }

                // A new range restarts from page 1 with an empty list.
                page = 1;
                archiveAdapter.clear();
                presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, page);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_archive, container, false);
        // The Unbinder is kept so onDestroy can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The first load waits 100 ms. With the filters still null at that point, it fetches
        // unfiltered page 1.
        new Handler().postDelayed(() -> {
            page = 1;
            listView.showShimmer();
            presenter.loadHistory(ActionType.HISTORY, nCode, fromDate, toDate, page);
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before onCreateView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemClick(ActionType type, AdapterView<?> parent, View view, int position, long id) {
        // Uses the same 700 ms window as onClicks, so a tap just after a button tap is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();


        // The item is passed as the "model" extra, so HistoryItem has to be storable in an Intent.
        // The "type" extra is fixed at 0.
        HistoryModel.HistoryItem item = archiveAdapter.getItem(position);
        Intent intent = new Intent(presenter.getHostActivity(), HistoryDetailsActivity.class);
        intent.putExtra("model", item);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
