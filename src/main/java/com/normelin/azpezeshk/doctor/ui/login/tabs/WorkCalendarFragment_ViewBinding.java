/*
 * Connects WorkCalendarFragment's bound fields and its onClicks handler to the inflated layout.
 * The constructor looks up each view by id, checks its type and assigns it to the fragment. It
 * also gives six views a click listener that forwards to target.onClicks, and each listener holds
 * the fragment through target. unbind, reached through the fragment's Unbinder in onDestroy, nulls
 * every bound field, removes those listeners and can run only once.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorkCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private WorkCalendarFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View sTimeEditView;

  private View eTimeEditView;

  private View addButtonView;

  private View acceptButtonView;

  private View slideTimeCancelView;

  private View slideTimeDoneView;

  public WorkCalendarFragment_ViewBinding(WorkCalendarFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is absent from
    // the layout, so a layout that drops a bound id fails at bind time.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.dayView = Utils.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sTimeEdit, "field 'sTimeEdit' and method 'onClicks'");
    // castView checks that the found view is an EditText, so sTimeEdit serves both as a field and
    // as a click source.
    target.sTimeEdit = Utils.castView(view, R.id.sTimeEdit, "field 'sTimeEdit'", EditText.class);
    sTimeEditView = view;
    // ButterKnife's debouncing listener comes on top of the fragment's own 700 ms check in
    // onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eTimeEdit, "field 'eTimeEdit' and method 'onClicks'");
    target.eTimeEdit = Utils.castView(view, R.id.eTimeEdit, "field 'eTimeEdit'", EditText.class);
    eTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.activeSwitch = Utils.findRequiredViewAsType(source, R.id.activeSwitch, "field 'activeSwitch'", ToggleButton.class);
    target.hListView = Utils.findRequiredViewAsType(source, R.id.hListView, "field 'hListView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.slideAddTime = Utils.findRequiredView(source, R.id.slideAddTime, "field 'slideAddTime'");
    target.slideTimePicker = Utils.findRequiredView(source, R.id.slideTimePicker, "field 'slideTimePicker'");
    target.timePickerOne = Utils.findRequiredViewAsType(source, R.id.timePickerOne, "field 'timePickerOne'", TimePicker.class);
    target.timePickerTwo = Utils.findRequiredViewAsType(source, R.id.timePickerTwo, "field 'timePickerTwo'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onClicks'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", AppCompatButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // acceptButton gets only its field here; its click listener is set in setupViews.
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", AppCompatButton.class);
    // submitButton has no field in the fragment; its view is held in acceptButtonView so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClicks'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeCancel, "method 'onClicks'");
    slideTimeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeDone, "method 'onClicks'");
    slideTimeDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorkCalendarFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds references to the destroyed views.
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
    target.addButton = null;
    target.acceptButton = null;

    // Detaching listeners matters because each anonymous DebouncingOnClickListener holds the fragment through
    // target.
    sTimeEditView.setOnClickListener(null);
    sTimeEditView = null;
    eTimeEditView.setOnClickListener(null);
    eTimeEditView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    slideTimeCancelView.setOnClickListener(null);
    slideTimeCancelView = null;
    slideTimeDoneView.setOnClickListener(null);
    slideTimeDoneView = null;
  }
}
