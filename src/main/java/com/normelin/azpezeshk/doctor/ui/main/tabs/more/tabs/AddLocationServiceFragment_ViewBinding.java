/*
 * Wires an AddLocationServiceFragment to its inflated layout. The constructor looks up each view
 * by id under source, stores it in the matching fragment field, and routes clicks from seven views
 * to the fragment's single onClicks(View), which tells them apart by view id. The seven click
 * sources are also kept in this object's own fields so unbind can detach their listeners later.
 * unbind nulls every fragment field set here and clears those listeners. It may run only once: a
 * second call throws IllegalStateException.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

public class AddLocationServiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Its null value is the signal that the bindings are
   * already cleared.
   */
  private AddLocationServiceFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View dayEditView;

  private View sTimeEditView;

  private View eTimeEditView;

  private View acceptButtonView;

  private View slideAcceptButtonView;

  private View slideTimeCancelView;

  private View slideTimeDoneView;

  public AddLocationServiceFragment_ViewBinding(final AddLocationServiceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the description string if the id is absent
    // under source, so a layout missing any of these ids fails here rather than later with a null
    // field.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.slideTitleView = Utils.findRequiredViewAsType(source, R.id.slideTitleView, "field 'slideTitleView'", TextView.class);
    target.slideListView = Utils.findRequiredViewAsType(source, R.id.slideListView, "field 'slideListView'", RecyclerView.class);
    target.typeEdit = Utils.findRequiredViewAsType(source, R.id.typeEdit, "field 'typeEdit'", AutoCompleteTextView.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.countyEdit, "field 'countryEdit'", AutoCompleteTextView.class);
    target.stateEdit = Utils.findRequiredViewAsType(source, R.id.stateEdit, "field 'stateEdit'", AutoCompleteTextView.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.cityEdit, "field 'cityEdit'", AutoCompleteTextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.addressEdit, "field 'addressEdit'", EditText.class);
    target.postCodeEdit = Utils.findRequiredViewAsType(source, R.id.postCodeEdit, "field 'postCodeEdit'", EditText.class);
    target.faxEdit = Utils.findRequiredViewAsType(source, R.id.faxEdit, "field 'faxEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    // The view is looked up once and serves two roles: it is cast into the typed field, and it
    // gets the click listener. The description names both so a lookup failure reports each use.
    view = Utils.findRequiredView(source, R.id.dayEdit, "field 'dayEdit' and method 'onClicks'");
    target.dayEdit = Utils.castView(view, R.id.dayEdit, "field 'dayEdit'", EditText.class);
    dayEditView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, then forwards the clicked view to onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sTimeEdit, "field 'sTimeEdit' and method 'onClicks'");
    target.sTimeEdit = Utils.castView(view, R.id.sTimeEdit, "field 'sTimeEdit'", EditText.class);
    sTimeEditView = view;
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
    target.slideWeekDays = Utils.findRequiredView(source, R.id.slideWeekDays, "field 'slideWeekDays'");
    target.slideTimePicker = Utils.findRequiredView(source, R.id.slideTimePicker, "field 'slideTimePicker'");
    target.timePickerOne = Utils.findRequiredViewAsType(source, R.id.timePickerOne, "field 'timePickerOne'", TimePicker.class);
    target.timePickerTwo = Utils.findRequiredViewAsType(source, R.id.timePickerTwo, "field 'timePickerTwo'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
    // This view only gets a listener and has no fragment field, so it is kept only in
    // slideAcceptButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.slideAcceptButton, "method 'onClicks'");
    slideAcceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeCancel, "method 'onClicks'");
    slideTimeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideTimeDone, "method 'onClicks'");
    slideTimeDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before anything else. A second
    // unbind then hits the null check and throws instead of clearing twice.
    AddLocationServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.scrollView = null;
    target.slideTitleView = null;
    target.slideListView = null;
    target.typeEdit = null;
    target.countryEdit = null;
    target.stateEdit = null;
    target.cityEdit = null;
    target.addressEdit = null;
    target.postCodeEdit = null;
    target.faxEdit = null;
    target.phoneEdit = null;
    target.dayEdit = null;
    target.sTimeEdit = null;
    target.eTimeEdit = null;
    target.slideWeekDays = null;
    target.slideTimePicker = null;
    target.timePickerOne = null;
    target.timePickerTwo = null;
    target.acceptButton = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment, from views that may outlive this binding.
    dayEditView.setOnClickListener(null);
    dayEditView = null;
    sTimeEditView.setOnClickListener(null);
    sTimeEditView = null;
    eTimeEditView.setOnClickListener(null);
    eTimeEditView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    slideAcceptButtonView.setOnClickListener(null);
    slideAcceptButtonView = null;
    slideTimeCancelView.setOnClickListener(null);
    slideTimeCancelView = null;
    slideTimeDoneView.setOnClickListener(null);
    slideTimeDoneView = null;
  }
}
