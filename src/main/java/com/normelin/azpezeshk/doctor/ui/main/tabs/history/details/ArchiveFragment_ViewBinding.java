/*
 * Connects the fragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view and assigns it to the matching fragment field. It also
 * routes seven buttons (back, both date buttons, and Cancel and Done for each sheet) to onClicks
 * through debouncing listeners. unbind undoes both steps, and the fragment calls it from onDestroy
 * through the Unbinder that ButterKnife.bind returned.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the fragment can hold it through that interface alone.
 */
public class ArchiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ArchiveFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View backButtonView;

  private View toDateButtonView;

  private View fromDateButtonView;

  private View slideDateCancelView;

  private View slideDateDoneView;

  private View slideDateCancelENView;

  private View slideDateDoneENView;

  /**
   * findRequiredView throws when an id is missing from the layout, naming the field or method in
   * the message. findRequiredViewAsType also fails when the view is not of the given class. A
   * layout edit that drops or retypes a view therefore fails here, at bind time.
   */
  public ArchiveFragment_ViewBinding(final ArchiveFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    target.calendarButton = Utils.findRequiredViewAsType(source, R.id.calendarButton, "field 'calendarButton'", AppCompatRadioButton.class);
    target.nCodeButton = Utils.findRequiredViewAsType(source, R.id.nCodeButton, "field 'nCodeButton'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.calendarLayout = Utils.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.codeLayout = Utils.findRequiredView(source, R.id.codeLayout, "field 'codeLayout'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.fromDateView = Utils.findRequiredViewAsType(source, R.id.fromDateView, "field 'fromDateView'", TextView.class);
    target.toDateView = Utils.findRequiredViewAsType(source, R.id.toDateView, "field 'toDateView'", TextView.class);
    // The footerView id fills the field named imageView; renaming either side means updating this
    // lookup.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'imageView'", AppCompatImageView.class);
    target.slideDatePicker = Utils.findRequiredView(source, R.id.slideDatePicker, "field 'slideDatePicker'");
    target.fromDatePicker = Utils.findRequiredViewAsType(source, R.id.fromDatePicker, "field 'fromDatePicker'", PersianDatePicker.class);
    target.toDatePicker = Utils.findRequiredViewAsType(source, R.id.toDatePicker, "field 'toDatePicker'", PersianDatePicker.class);
    target.slideDatePickerEN = Utils.findRequiredView(source, R.id.slideDatePicker_en, "field 'slideDatePickerEN'");
    // The datePicker_en id fills fromDatePickerEN, while toDatePicker_en fills toDatePickerEN.
    target.fromDatePickerEN = Utils.findRequiredViewAsType(source, R.id.datePicker_en, "field 'fromDatePickerEN'", DatePicker.class);
    target.toDatePickerEN = Utils.findRequiredViewAsType(source, R.id.toDatePicker_en, "field 'toDatePickerEN'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    backButtonView = view;
    // Every button forwards its click to the same onClicks, which branches on the view id.
    // DebouncingOnClickListener uses one flag shared by all such listeners and blocks further
    // clicks until a reset posted to the main thread runs. The fragment's own 700 ms check comes
    // on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toDateButton, "method 'onClicks'");
    toDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromDateButton, "method 'onClicks'");
    fromDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateCancel, "method 'onClicks'");
    slideDateCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateDone, "method 'onClicks'");
    slideDateDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateCancel_en, "method 'onClicks'");
    slideDateCancelENView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateDone_en, "method 'onClicks'");
    slideDateDoneENView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArchiveFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. Any fragment code that runs later must
    // check them, as hideProgress does for listView.
    target.listView = null;
    target.actionBarTitleView = null;
    target.calendarButton = null;
    target.nCodeButton = null;
    target.radioGroup = null;
    target.calendarLayout = null;
    target.codeLayout = null;
    target.parentView = null;
    target.searchEdit = null;
    target.fromDateView = null;
    target.toDateView = null;
    target.imageView = null;
    target.slideDatePicker = null;
    target.fromDatePicker = null;
    target.toDatePicker = null;
    target.slideDatePickerEN = null;
    target.fromDatePickerEN = null;
    target.toDatePickerEN = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    toDateButtonView.setOnClickListener(null);
    toDateButtonView = null;
    fromDateButtonView.setOnClickListener(null);
    fromDateButtonView = null;
    slideDateCancelView.setOnClickListener(null);
    slideDateCancelView = null;
    slideDateDoneView.setOnClickListener(null);
    slideDateDoneView = null;
    slideDateCancelENView.setOnClickListener(null);
    slideDateCancelENView = null;
    slideDateDoneENView.setOnClickListener(null);
    slideDateDoneENView = null;
  }
}
