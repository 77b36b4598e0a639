/*
 * Binds the views of WorkCalendarFragment's layout to its fields and sends six clicks to its
 * onClicks method. The constructor finds each required view by id in the source view, checks its
 * type, stores it on the fragment, and for the clickable views keeps a private reference and sets
 * a debouncing listener. unbind reverses this once: it clears the fragment's view fields, removes
 * every listener it installed, and drops its own references.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The private View fields exist only so unbind can remove the listeners later; the add, submit,
 * cancel and done buttons are not stored on the fragment, so these fields are the only reference
 * to them.
 */
public class WorkCalendarFragment_ViewBinding implements Unbinder {
  private WorkCalendarFragment target;

  private View sTimeEditView;

  private View eTimeEditView;

  private View addButtonView;

  private View submitButtonView;

  private View slideTimeCancelView;

  private View slideTimeDoneView;

  /**
   * findRequiredView throws IllegalStateException when an id is missing from the layout, and the
   * quoted text names the field or method in that error. The cast helpers throw in the same way
   * when a view has a different class than expected.
   */
  public WorkCalendarFragment_ViewBinding(final WorkCalendarFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.dayView = Utils.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", TextView.class);
    View view;
    // The edit fields are both stored on the fragment and made clickable, so a tap on either opens
    // the handler instead of text entry alone.
    view = Utils.findRequiredView(source, R.id.sTimeEdit, "field 'sTimeEdit' and method 'onClicks'");
    target.sTimeEdit = Utils.castView(view, R.id.sTimeEdit, "field 'sTimeEdit'", EditText.class);
    sTimeEditView = view;
    // The clicked view is passed through so that one onClicks method can tell the six sources
    // apart. DebouncingOnClickListener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eTimeEdit, "field 'eTimeEdit' and method 'onClicks'");
    target.eTimeEdit = Utils.castView(view, R.id.eTimeEdit, "field 'eTimeEdit'", EditText.class);
    eTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    target.activeSwitch = Utils.findRequiredViewAsType(source, R.id.activeSwitch, "field 'activeSwitch'", ToggleButton.class);
    target.hListView = Utils.findRequiredViewAsType(source, R.id.hListView, "field 'hListView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.slideAddTime = Utils.findRequiredView(source, R.id.slideAddTime, "field 'slideAddTime'");
    target.slideTimePicker = Utils.findRequiredView(source, R.id.slideTimePicker, "field 'slideTimePicker'");
    target.timePickerOne = Utils.findRequiredViewAsType(source, R.id.timePickerOne, "field 'timePickerOne'", TimePicker.class);
    target.timePickerTwo = Utils.findRequiredViewAsType(source, R.id.timePickerTwo, "field 'timePickerTwo'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.addButton, "method 'onClicks'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClicks'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeCancel, "method 'onClicks'");
    slideTimeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeDone, "method 'onClicks'");
    slideTimeDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second call finds it null and throws instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    WorkCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to views that belong to the
    // destroyed layout.
    target.parentView = null;
    target.dayView = null;
    target.sTimeEdit = null;
    target.eTimeEdit = null;
    target.activeSwitch = null;
    target.hListView = null;
    target.listView = null;
    target.slideAddTime = null;
    target.slideTimePicker = null;
    target.timePickerOne = null;
    target.timePickerTwo = null;

    // Listeners are removed before the references are dropped, so a later click on these views no
    // longer reaches the fragment.
    sTimeEditView.setOnClickListener(null);
    sTimeEditView = null;
    eTimeEditView.setOnClickListener(null);
    eTimeEditView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    slideTimeCancelView.setOnClickListener(null);
    slideTimeCancelView = null;
    slideTimeDoneView.setOnClickListener(null);
    slideTimeDoneView = null;
  }
}
