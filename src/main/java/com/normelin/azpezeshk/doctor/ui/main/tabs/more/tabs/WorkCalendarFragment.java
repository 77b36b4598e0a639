/*
 * Screen for editing work times: a horizontal list of days controls a list of time ranges for the
 * selected day. onViewCreated sets up both lists, a side panel for adding or editing a range and a
 * bottom panel with two 24-hour time pickers, then requests the schedule. onScheduleLoaded fills
 * the days and shows the first day's times. Submitting the panel sends a new range; for an edit it
 * first deletes the old range on the server and replaces the row locally. Deleting a row asks for
 * confirmation, and every range goes to the presenter as "day,start" and "day,end" strings built
 * from the selected day.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;

import java.util.List;
import java.util.Locale;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

import listeners.DialogCallback;

@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class WorkCalendarFragment extends BaseTabFragment {

    private Unbinder unbinder;

    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.slideAddTime)
    View slideAddTime;
    @BindView(R.id.slideTimePicker)
    View slideTimePicker;
    @BindView(R.id.dayView)
    TextView dayView;
    @BindView(R.id.activeSwitch)
    ToggleButton activeSwitch;
    @BindView(R.id.sTimeEdit)
    EditText sTimeEdit;
    @BindView(R.id.eTimeEdit)
    EditText eTimeEdit;
    @BindView(R.id.timePickerOne)
    TimePicker timePickerOne;
    @BindView(R.id.timePickerTwo)
    TimePicker timePickerTwo;

    @BindView(R.id.hListView)
    RecyclerView hListView;
    @BindView(R.id.listView)
    RecyclerView listView;

    // Built in onViewCreated with the HIDDEN state; clicks show and hide them.
    private SlideDialog addTimePanel;
    private SlideDialog timePickerPanel;

    // Shared by onItemClick and onClicks, so an accepted click in either one blocks both for
    // 700 ms.
    private long lastClickTime = 0L;


    // Both adapters report clicks back to this fragment's onItemClick.
    private void setupLists() {
        calendarAdapter.setListener(this);
        hListView.setLayoutManager(new LinearLayoutManager(presenter.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        hListView.setAdapter(calendarAdapter);

        scheduleAdapter.setListener(this);
        listView.setAdapter(scheduleAdapter);
    }

    private void setupAddPanel() {
        SlideDialogBuilder builder = new SlideDialogBuilder(slideAddTime);

        addTimePanel = builder.setGravity(Gravity.END)
                .setEnabled(true)
                .setState(SlideDialog.SheetState.HIDDEN)
                .build();
    }

    private void setupTimePickers() {
        SlideDialogBuilder builder = new SlideDialogBuilder(slideTimePicker);
        timePickerPanel = builder.setGravity(Gravity.BOTTOM)
                .setEnabled(true)
                .setState(SlideDialog.SheetState.HIDDEN)
                .build();

        // Minutes can only be picked in steps of ten
        String[] minuteArray = new String[]{"00", "10", "20", "30", "40", "50"};

        // Looks up the platform's internal minute NumberPicker by its system id name. A TimePicker
        // need not contain one, so both lookups are null-checked.
        NumberPicker minuteOne = timePickerOne.findViewById(
                Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteOne != null) {
            // Range 0 to 5 makes each index show one entry of minuteArray; index 3 shows "30".
            minuteOne.setMinValue(0);
            minuteOne.setMaxValue(minuteArray.length - 1);
            minuteOne.setDisplayedValues(minuteArray);
        }

        NumberPicker minuteTwo = timePickerTwo.findViewById(
                Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteTwo != null) {
            minuteTwo.setMinValue(0);
            minuteTwo.setMaxValue(minuteArray.length - 1);
            minuteTwo.setDisplayedValues(minuteArray);
        }

        // In 24-hour view, hh arrives as 0 to 23.
        timePickerOne.setIs24HourView(true);
        timePickerTwo.setIs24HourView(true);

        // When a picker's internal minute picker was found, mm is an index into minuteArray, not a
        // minute count. Otherwise null is passed and mm is the minute itself.
        timePickerOne.setOnTimeChangedListener((timePicker, hh, mm) -> onStartTimeChanged(minuteOne != null ? minuteArray : null, timePicker, hh, mm));

        timePickerTwo.setOnTimeChangedListener((timePicker, hh, mm) -> onEndTimeChanged(minuteTwo != null ? minuteArray : null, timePicker, hh, mm));
    }

    // Builds an "H:mm" string, so hh 9 with index 3 gives "9:30", with no leading zero on the
    // hour. The start field is updated only when DateUtils.isTimeBefore(end text, new time)
    // returns true; otherwise the field gets an error and keeps its old text.
    private void onStartTimeChanged(String[] minuteArray, TimePicker timePicker, int hh, int mm) {
        String minutes = minuteArray != null ? minuteArray[mm] : String.format(Locale.US, "%02d", mm);
        String time = String.format(Locale.US, "%d:%s", hh, minutes);
        if (!DateUtils.isTimeBefore(eTimeEdit.getText().toString().trim(), time)) {
            sTimeEdit.setError(getString(R.string.error_time_start_before_end));
            return;
        }
        sTimeEdit.setError(null);
        sTimeEdit.setText(time);
    }

    // Same pattern for the end: it is kept only when DateUtils.isTimeAfter(start text, new time)
    // returns true.
    private void onEndTimeChanged(String[] minuteArray, TimePicker timePicker, int hh, int mm) {
        String minutes = minuteArray != null ? minuteArray[mm] : String.format(Locale.US, "%02d", mm);
        String time = String.format(Locale.US, "%d:%s", hh, minutes);
        if (!DateUtils.isTimeAfter(sTimeEdit.getText().toString().trim(), time)) {
            eTimeEdit.setError(getString(R.string.error_time_end_before_start));
            return;
        }
        eTimeEdit.setError(null);
        eTimeEdit.setText(time);
    }

    public static WorkCalendarFragment newInstance() {
        WorkCalendarFragment fragment = new WorkCalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // DAY shows the clicked day's times. SCHEDULE acts on the row, chosen by which child view
        // was clicked.
        switch (action) {
            case DAY: {
                ScheduleModel.DayItem dayItem = calendarAdapter.getDay(position);
                scheduleAdapter.setTimeModels(dayItem.getTimes());
                break;
            }
            case SCHEDULE: {
                ScheduleModel.TimeModel currentTime = scheduleAdapter.getTime(position);
                switch (view.getId()) {
                    // Edit fills both fields from the row and opens the panel. Submit takes the
                    // edit path only if scheduleAdapter reports a selected position.
                    case R.id.editButton:
                    case R.id.icon3:
                        sTimeEdit.setText(DateUtils.toHourMinute(currentTime.getStart()));
                        eTimeEdit.setText(DateUtils.toHourMinute(currentTime.getEnd()));
                        addTimePanel.show();
                        break;
                    case R.id.deleteButton:
                    case R.id.icon4:
                        confirmationDialog.setContent(getString(R.string.dialog_title_delete_work_time), getString(R.string.dialog_desc_delete_work_time), ActionType.CONFIRMATION);
                        confirmationDialog.setCallback(new DialogCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Nothing is deleted unless both adapters report a selected
                                // position; -1 means none is selected.
                                if (scheduleAdapter.getSelectedPosition() == -1 || calendarAdapter.getSelectedPosition() == -1)
                                    return;
                                // The server delete gets "day,start" and "day,end" of the selected
                                // row and the day position. The row is then removed locally and
                                // the day's times are refreshed without waiting for a reply.
                                presenter.deleteSchedule(ActionType.DELETE_SCHEDULE,
                                        new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getStart(),
                                                calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getEnd()), calendarAdapter.getSelectedPosition());
                                scheduleAdapter.removeAt(scheduleAdapter.getSelectedPosition());
                                calendarAdapter.updateTimes(scheduleAdapter.getAllTimes());
                            }
                        });
                        confirmationDialog.show();
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void showConfirmation(ActionType action, Object args) {
        super.showConfirmation(action, args);
    }

    @Override
    public void onConfirmationResult(ActionType action, Object args) {
    }

    @OnClick({R.id.sTimeEdit, R.id.eTimeEdit, R.id.addButton, R.id.submitButton, R.id.slideTimeCancel, R.id.slideTimeDone})
    public void onClicks(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.slideTimeDone:
            case R.id.slideTimeCancel: {
                // Done and Cancel both only hide the picker panel, because the time listeners
                // already updated the fields as the pickers moved.
                if (timePickerPanel.isShowing()) timePickerPanel.hide();
                break;
            }
            case R.id.addButton: {
                // Add clears both fields, shows the selected day's name and sets the schedule
                // selection to -1, so submit takes the add path.
                AppUtils.clearTexts(sTimeEdit, eTimeEdit);
                dayView.setText(calendarAdapter.getSelectedDay().getDayName());
                scheduleAdapter.setSelectedPosition(-1);
                addTimePanel.show();
                break;
            }
            case R.id.sTimeEdit: {
                sTimeEdit.setError(null);
                // The panel shows one picker at a time: timePickerOne for the start field and
                // timePickerTwo for the end field.
                timePickerOne.setVisibility(View.VISIBLE);
                if (timePickerTwo.getVisibility() == View.VISIBLE) {
                    timePickerTwo.setVisibility(View.GONE);
                }
                timePickerPanel.show();
                break;
            }
            case R.id.eTimeEdit: {
                eTimeEdit.setError(null);
                timePickerTwo.setVisibility(View.VISIBLE);
                if (timePickerOne.getVisibility() == View.VISIBLE) {
                    timePickerOne.setVisibility(View.GONE);
                }
                timePickerPanel.show();
                break;
            }
            case R.id.submitButton: {
                String startTime = sTimeEdit.getText().toString().trim();
                String endTime = eTimeEdit.getText().toString().trim();

                // An empty field shows a warning and leaves the panel open.
                if (TextUtils.isEmpty(startTime)) {
                    showWarning(getString(R.string.dialog_error_start_time));
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showWarning(getString(R.string.dialog_error_end_time));
                    return;
                }

                if (scheduleAdapter.getSelectedPosition() != -1 && calendarAdapter.getSelectedPosition() != -1) {
                    // The server has no update, so the old time is deleted there first.
                    presenter.deleteSchedule(ActionType.DELETE_SCHEDULE,
                            new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getStart(),
                                    calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getEnd()), calendarAdapter.getSelectedPosition());
                    // Locally, the selected row is replaced in place.
                    scheduleAdapter.updateSelectedTime(new ScheduleModel.TimeModel(startTime, endTime));
                } else {
                    scheduleAdapter.addTime(new ScheduleModel.TimeModel(startTime, endTime));
                }

                // The selected day's stored times are refreshed from the schedule list, so
                // switching days and back still shows the new range.
                calendarAdapter.updateTimes(scheduleAdapter.getAllTimes());

                // On both the add and the edit path the new range is sent as an add with position
                // -1. For day D with 9:30 and 12:00, it sends "D,9:30" and "D,12:00".
                presenter.addSchedule(ActionType.ADD_SCHEDULE,
                        new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + startTime,
                                calendarAdapter.getSelectedDay().getDay() + "," + endTime), -1);
                addTimePanel.hide();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_work_calendar,
                container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    // The null check covers a destroy that happens before onCreateView has bound the views.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Consume touches so they don't reach the views underneath
        parentView.setOnTouchListener((view1, motionEvent) -> true);

        setupLists();
        setupAddPanel();
        setupTimePickers();

        // The loaded days arrive through onScheduleLoaded.
        presenter.getSchedule(ActionType.GET_SCHEDULE);

    }

    @Override
    public void onScheduleLoaded(List<ScheduleModel.DayItem> items) {
        calendarAdapter.setDays(items);
        // Expects at least one day: get(0) throws on an empty list.
        scheduleAdapter.setTimeModels(calendarAdapter.getDayItems().get(0).getTimes());
    }
}
