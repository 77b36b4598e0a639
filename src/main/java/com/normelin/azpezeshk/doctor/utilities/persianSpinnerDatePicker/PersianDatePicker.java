/*
 * Builds a horizontal row of three NumberPickers for Shamsi year, month and day, sized equally and
 * set from a fresh ShamsiDate. All three share one change handler, onValueChanged, which first
 * bounds the day spinner by the chosen month's length and then reports the date built from the
 * three current values. A listener set with setOnDateChangedListener hears only user changes made
 * after it is attached.
 */
package com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import calendar.ShamsiDate;

/**
 * Persian (Shamsi) date picker: three spinners for year, month and day, starting at today. The day
 * spinner follows the length of the chosen month. Every change is reported to the listener with
 * the date as "yyyy/MM/dd".
 */
public class PersianDatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day, String date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ShamsiDate today = new ShamsiDate();

        // The year range runs from a hundred years back up to the current year, so the picker
        // opens at its top end; setMinYear and setMaxYear can move either bound.
        yearPicker = addPicker(today.getYear() - 100, today.getYear(), today.getYear());
        monthPicker = addPicker(1, 12, today.getMonth());
        dayPicker = addPicker(1, ShamsiDate.monthLength(today.getYear(), today.getMonth()), today.getDay());
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // The handler ignores which picker changed, because any of the three can change the day
        // bound or the reported date.
        picker.setOnValueChangedListener((p, oldValue, newValue) -> onValueChanged());
        // Width 0 with weight 1 splits the row's width equally among the three pickers.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void onValueChanged() {
        // The bound is lowered before the date is read, and NumberPicker pulls its value down to a
        // lower max. Day 31 with a 30-day month chosen becomes 30 before the listener sees it.
        dayPicker.setMaxValue(ShamsiDate.monthLength(yearPicker.getValue(), monthPicker.getValue()));
        if (listener != null) {
            ShamsiDate date = getDisplayPersianDate();
            listener.onDateChanged(date.getYear(), date.getMonth(), date.getDay(), date.getDateString());
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setMinYear(int year) {
        yearPicker.setMinValue(year);
    }

    public void setMaxYear(int year) {
        yearPicker.setMaxValue(year);
    }

    public ShamsiDate getDisplayPersianDate() {
        return new ShamsiDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
