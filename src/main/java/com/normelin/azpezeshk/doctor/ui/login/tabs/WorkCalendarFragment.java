/*
 * Login step where the user builds a work schedule: a horizontal list of days, the selected day's
 * time slots, and sheets to add, edit or delete slots. onViewCreated wires the adapters, builds
 * the add sheet and the time-picker sheet, then asks presenter for the schedule; onScheduleLoaded
 * fills the days and shows the first day's slots. Taps reach onItemClick from the adapters and
 * onClicks from the bound views, and both share one 700 ms guard. Edits change the local adapters
 * first and are then sent to presenter as day-prefixed start and end strings. acceptButton moves
 * on to the finance step.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

import java.util.List;
import java.util.Locale;

import api.ActionType;
import api.ServiceLocator;

import app.util.AppUtils;
import app.util.DateUtils;

import slide.SlideDialog;
import slide.SlideDialogBuilder;

import listeners.DialogCallback;

/**
 * NonConstantResourceId is suppressed for the switches on R.id values, and
 * ClickableViewAccessibility for the touch listener set on parentView.
 */
@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class WorkCalendarFragment extends BaseTabFragment implements LoginActivity.BackListener {
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.dayView)
    TextView dayView;
    @BindView(R.id.addButton)
    AppCompatButton addButton;
    @BindView(R.id.acceptButton)
    AppCompatButton acceptButton;
    @BindView(R.id.sTimeEdit)
    EditText sTimeEdit;
    @BindView(R.id.eTimeEdit)
    EditText eTimeEdit;
    @BindView(R.id.hListView)
    RecyclerView hListView;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.activeSwitch)
    ToggleButton activeSwitch;
    @BindView(R.id.slideTimePicker)
    View slideTimePicker;
    @BindView(R.id.slideAddTime)
    View slideAddTime;
    @BindView(R.id.timePickerOne)
    TimePicker timePickerOne;
    @BindView(R.id.timePickerTwo)
    TimePicker timePickerTwo;

    private Unbinder unbinder;
    // Both sheets are built in onViewCreated, so onStepBack and the click handlers expect the view
    // to exist.
    private SlideDialog timePickerSheet, addTimeSheet;
    // Shared by onItemClick and onClicks, so a tap in either handler blocks both for 700 ms.
    private long lastClickTime = 0;

    // Needs calendarAdapter and scheduleAdapter to be ready, and registers this fragment as the
    // listener of both.
    private void setupViews() {
        acceptButton.setText(getString(R.string.text_loading_continue));
        acceptButton.setVisibility(View.VISIBLE);
        acceptButton.setOnClickListener(this::openFinanceStep);
        addButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary)));
        calendarAdapter.setListener(this);
        hListView.setLayoutManager(new LinearLayoutManager(presenter.getContext(), LinearLayoutManager.HORIZONTAL, false));
        hListView.setAdapter(calendarAdapter);
        scheduleAdapter.setListener(this);
        listView.setAdapter(scheduleAdapter);
    }

    // Slides in from the end edge and starts hidden; addButton and the edit actions show it, while
    // submitButton and onStepBack hide it.
    private void setupAddTimeSheet() {
        addTimeSheet = new SlideDialogBuilder(slideAddTime)
                .setGravity(Gravity.END)
                .setDismissible(true)
                .setInitialState(SlideDialog.State.HIDDEN)
                .build();
    }

    private void setupTimePickers() {
        // Bottom sheet holding both pickers; onClicks shows one picker and hides the other before
        // showing the sheet.
        timePickerSheet = new SlideDialogBuilder(slideTimePicker)
                .setGravity(Gravity.BOTTOM)
                .setDismissible(true)
                .setInitialState(SlideDialog.State.HIDDEN)
                .build();

        // Restrict the minute spinners to 10-minute steps
        final String[] mEntries = new String[]{"00", "10", "20", "30", "40", "50"};
        // The minute spinner inside TimePicker is found by the platform id "minute"; if the lookup
        // fails, that picker keeps its normal 0 to 59 minutes.
        NumberPicker minuteOne = timePickerOne.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteOne != null) {
            minuteOne.setMinValue(0);
            // A range of 0..5 means the picker now reports an index, for example value 4 is shown
            // as "40".
            minuteOne.setMaxValue(mEntries.length - 1);
            minuteOne.setDisplayedValues(mEntries);
        }

        NumberPicker minuteTwo = timePickerTwo.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
        if (minuteTwo != null) {
            minuteTwo.setMinValue(0);
            minuteTwo.setMaxValue(mEntries.length - 1);
            minuteTwo.setDisplayedValues(mEntries);
        }

        // 24-hour mode gives hours 0..23, which feed the unpadded "%d" hour in the time text.
        timePickerOne.setIs24HourView(true);
        timePickerTwo.setIs24HourView(true);

        // mEntries is passed only when the spinner was remapped, so the handler knows whether
        // minute is an index or real minutes.
        timePickerOne.setOnTimeChangedListener((view, hour, minute) -> onStartTimeChanged(minuteOne != null ? mEntries : null, view, hour, minute));

        timePickerTwo.setOnTimeChangedListener((view, hour, minute) -> onEndTimeChanged(minuteTwo != null ? mEntries : null, view, hour, minute));
    }

    // Bound to acceptButton in setupViews. The add sheet saves with submitButton (onClicks).
    private void openFinanceStep(View view){
        hostListener.navigate(ActionType.REGISTER_STEP_FINANCE);
    }

    // minute is an index into mEntries, or real minutes when mEntries is null. For example,
    // hour 9 with index 3 gives "9:30"; hours are not zero-padded. The new start is written only
    // when DateUtils.isTimeBefore accepts it against the current end text; otherwise the field
    // keeps its old value and shows an error.
    private void onStartTimeChanged(String[] mEntries, TimePicker view, int hour, int minute) {
        // Without mEntries, a minute of 5 becomes "05".
        String minutes = mEntries != null ? mEntries[minute] : String.format(Locale.US, "%02d", minute);
        String time = String.format(Locale.US, "%d:%s", hour, minutes);
        if (DateUtils.isTimeBefore(eTimeEdit.getText().toString().trim(), time)) {
            sTimeEdit.setError(null);
            sTimeEdit.setText(time);
        } else {
            sTimeEdit.setError(getString(R.string.error_time_start_before_end));
        }
    }

    // Mirror of onStartTimeChanged: the new end, for example hour 17 with index 0 giving "17:00",
    // is written only when DateUtils.isTimeAfter accepts it against the current start text;
    // otherwise the old end stays and the field shows an error.
    private void onEndTimeChanged(String[] mEntries, TimePicker view, int hour, int minute) {
        String minutes = mEntries != null ? mEntries[minute] : String.format(Locale.US, "%02d", minute);
        String time = String.format(Locale.US, "%d:%s", hour, minutes);
        if (DateUtils.isTimeAfter(sTimeEdit.getText().toString().trim(), time)) {
            eTimeEdit.setError(null);
            eTimeEdit.setText(time);
        } else {
            eTimeEdit.setError(getString(R.string.error_time_end_before_start));
        }
    }

    // Returns true so touches on parentView are handled there and go no further.
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onItemClick(ActionType type, AdapterView<?> parent, View view, int position, long id) {
        // Ignore taps within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            // DAY replaces the slot list with the tapped day's times; SCHEDULE acts on which child
            // view of the slot row was tapped.
            switch (type) {
                case DAY:
                    ScheduleModel.DayItem dayItem = calendarAdapter.getDay(position);
                    scheduleAdapter.setTimeModels(dayItem.getTimes());
                    break;
                case SCHEDULE:
                    ScheduleModel.TimeModel timeModel = scheduleAdapter.getTime(position);
                    switch (view.getId()) {
                        // editButton and icon3 both open the edit sheet pre-filled with the slot.
                        // On submit, the slot is updated only if the schedule adapter reports a
                        // selected position.
                        case R.id.editButton:
                        case R.id.icon3: {
                            sTimeEdit.setText(DateUtils.toHourMinute(timeModel.getStart()));
                            eTimeEdit.setText(DateUtils.toHourMinute(timeModel.getEnd()));
                            addTimeSheet.show();
                            break;
                        }
                        case R.id.deleteButton:
                        case R.id.icon4: {
                            // The delete is confirmed first, and nothing changes on cancel.
                            confirmationDialog.setContent(
                                    getString(R.string.dialog_title_delete_work_time),
                                    getString(R.string.dialog_desc_delete_work_time),
                                    ActionType.CONFIRMATION);
                            confirmationDialog.setListener(new DialogCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // onConfirm acts on the adapters' selected day and slot, not
                                    // on the tapped position, and does nothing if either has no
                                    // selection (-1).
                                    if (scheduleAdapter.getSelectedPosition() != -1 && calendarAdapter.getSelectedPosition() != -1) {
                                        // Keys join the day and the time with a comma; a day value
                                        // of 2 with a start of 9:30 would give "2,9:30".
                                        presenter.deleteSchedule(ActionType.DELETE_SCHEDULE, new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getStart(),
                                                calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getEnd()),
                                                calendarAdapter.getSelectedPosition());
                                        // The local row is removed after the request is sent, then
                                        // calendarAdapter receives the remaining times so the day
                                        // keeps the same list the screen shows.
                                        scheduleAdapter.removeAt(scheduleAdapter.getSelectedPosition());
                                        calendarAdapter.updateTimes(scheduleAdapter.getAllTimes());
                                    }
                                }
                            });
                            confirmationDialog.show();
                            break;
                        }
                    }
                    break;
            }
        }
    }

    // These BaseView callbacks are empty here; the schedule arrives through onScheduleLoaded
    // instead.
    public void onEvent(ActionType type, Object data) {
    }

    public void onEventDone(ActionType type, Object data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers for back presses only when the host is LoginActivity; any other host logs the
        // ClassCastException and is not registered.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            try {
                ((LoginActivity) activity).setBackListener(this);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.sTimeEdit, R.id.eTimeEdit, R.id.addButton, R.id.submitButton, R.id.slideTimeCancel, R.id.slideTimeDone})
    public void onClicks(View v) {
        // Ignore taps within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {

                case R.id.addButton:
                    // The add sheet opens with empty fields and shows the selected day's name.
                    AppUtils.clearTexts(sTimeEdit, eTimeEdit);
                    dayView.setText(calendarAdapter.getSelectedDay().getDayName());
                    // -1 makes submitButton add a new slot instead of updating the selected one.
                    scheduleAdapter.setSelectedPosition(-1);
                    addTimeSheet.show();
                    ServiceLocator.getInstance().getSession().setBlocked(true);
                    break;
                case R.id.sTimeEdit:
                    sTimeEdit.setError(null);
                    // One sheet hosts both pickers: the start picker is shown and the end picker
                    // hidden, so the sheet edits only the tapped field.
                    timePickerOne.setVisibility(View.VISIBLE);
                    if (timePickerTwo.getVisibility() == View.VISIBLE) {
                        timePickerTwo.setVisibility(View.GONE);
                    }
                    timePickerSheet.show();
                    ServiceLocator.getInstance().getSession().setBlocked(true);
                    break;
                case R.id.eTimeEdit:
                    eTimeEdit.setError(null);
                    timePickerTwo.setVisibility(View.VISIBLE);
                    if (timePickerOne.getVisibility() == View.VISIBLE) {
                        timePickerOne.setVisibility(View.GONE);
                    }
                    timePickerSheet.show();
                    ServiceLocator.getInstance().getSession().setBlocked(true);
                    break;
                // Cancel and Done both only hide the sheet; the time-change handlers already wrote
                // the fields while the picker moved, so Cancel does not undo a change.
                case R.id.slideTimeCancel:
                case R.id.slideTimeDone:
                    if (timePickerSheet.isShowing()) {
                        timePickerSheet.hide();
                    }
                    break;
                case R.id.submitButton:
                    String sTime = sTimeEdit.getText().toString().trim();
                    String eTime = eTimeEdit.getText().toString().trim();
                    // An empty start or end stops here with a warning and leaves the sheet open;
                    // lastClickTime is already updated, so the next tap must wait 700 ms.
                    if (TextUtils.isEmpty(sTime)) {
                        showWarning(getString(R.string.dialog_error_start_time));
                        return;
                    } else if (TextUtils.isEmpty(eTime)) {
                        showWarning(getString(R.string.dialog_error_end_time));
                        return;
                    }
                    // A selected slot (not the -1 that addButton sets) means edit, so the old slot
                    // is removed on the server and replaced locally; otherwise the times are
                    // appended as a new slot.
                    if (scheduleAdapter.getSelectedPosition() != -1 && calendarAdapter.getSelectedPosition() != -1) {
                        // The server has no update, so the old slot is deleted there first.
                        presenter.deleteSchedule(ActionType.DELETE_SCHEDULE, new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getStart(),
                                        calendarAdapter.getSelectedDay().getDay() + "," + scheduleAdapter.getSelectedTime().getEnd()),
                                calendarAdapter.getSelectedPosition());
                        scheduleAdapter.updateSelectedTime(new ScheduleModel.TimeModel(sTime, eTime));
                    } else {
                        scheduleAdapter.addTime(new ScheduleModel.TimeModel(sTime, eTime));
                    }
                    // Both paths refresh the day's list and then send ADD_SCHEDULE with the new
                    // day-prefixed times, so an edit becomes a delete followed by an add.
                    calendarAdapter.updateTimes(scheduleAdapter.getAllTimes());
                    presenter.addSchedule(ActionType.ADD_SCHEDULE, new ScheduleModel.TimeModel(calendarAdapter.getSelectedDay().getDay() + "," + sTime,
                            calendarAdapter.getSelectedDay().getDay() + "," + eTime), -1);
                    // The sheet closes only after a submit that passes validation.
                    addTimeSheet.hide();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_calendar, container, false);
        // The binding is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentView.setOnTouchListener(WorkCalendarFragment::consumeTouch);
        // Order matters: setupViews attaches the adapters and the two setup calls build the sheets
        // before getSchedule, whose result fills those adapters.
        setupViews();
        setupAddTimeSheet();
        setupTimePickers();
        presenter.getSchedule(ActionType.GET_SCHEDULE);
    }

    @Override
    public void onScheduleLoaded(List<ScheduleModel.DayItem> dayItems) {
        calendarAdapter.setDays(dayItems);
        // Shows the first day's slots by default and expects at least one day, since get(0) throws
        // on an empty list.
        scheduleAdapter.setTimeModels(calendarAdapter.getDayItems().get(0).getTimes());
    }

    @Override
    public void onStepBack() {
        // Each open sheet is hidden separately, so one back press closes both if both are showing.
        if (timePickerSheet.isShowing()) {
            timePickerSheet.hide();
        }
        if (addTimeSheet.isShowing()) {
            addTimeSheet.hide();
        }
    }
}
