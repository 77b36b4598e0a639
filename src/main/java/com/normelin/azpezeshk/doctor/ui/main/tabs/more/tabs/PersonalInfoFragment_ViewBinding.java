/*
 * Binds the personal-info screen's views to the fragment's fields and routes their clicks to its
 * methods. The constructor looks up each view in the inflated layout and stores it in the matching
 * field. It attaches click listeners to the profile image, the birth-date field, the accept button
 * and the cancel and done buttons of both date pickers. It keeps its own reference to each
 * clickable view so that unbind() can detach those listeners. unbind() must run at most once,
 * after which every bound field on the fragment is null.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;

/**
 * Pairs one fragment with one view tree; a new instance is needed each time the layout is inflated
 * again.
 */
public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private PersonalInfoFragment target;

  /**
   * The seven view references below exist only so unbind() can clear their click listeners; the
   * fragment's own fields are nulled separately.
   */
  private View viewProfileImage;

  private View viewBirthEdit;

  private View viewAcceptButton;

  private View viewSlideDateCancel;

  private View viewSlideDateDone;

  private View viewSlideDateCancelEn;

  private View viewSlideDateDoneEn;

  /**
   * Each required lookup throws if its id is missing from source, so a layout without any of these
   * views fails here rather than on first use.
   */
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string is the text ButterKnife puts in its error when the view is absent,
    // naming the fragment field that expected it.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'profileImage' and method 'imageButton'");
    // castView throws if the view found under this id is not an AppCompatImageView.
    target.profileImage = Utils.castView(view, R.id.imageView, "field 'profileImage'", AppCompatImageView.class);
    viewProfileImage = view;
    // The debouncing listener suppresses rapid repeat clicks before the fragment's own handler
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.imageButton();
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.familyEdit = Utils.findRequiredViewAsType(source, R.id.familyEdit, "field 'familyEdit'", EditText.class);
    target.nCodeEdit = Utils.findRequiredViewAsType(source, R.id.nCodeEdit, "field 'nCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthEdit, "field 'birthEdit' and method 'birthButton'");
    target.birthEdit = Utils.castView(view, R.id.birthEdit, "field 'birthEdit'", TextView.class);
    viewBirthEdit = view;
    // The birth-date field shares birthButton with the four picker buttons bound below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        // The clicked view is passed on so birthButton can tell its five callers apart, for
        // example the Persian picker's done button from the Gregorian one.
        target.birthButton(p);
      }
    });
    target.genderEdit = Utils.findRequiredViewAsType(source, R.id.genderEdit, "field 'genderEdit'", AutoCompleteTextView.class);
    target.stateEdit = Utils.findRequiredViewAsType(source, R.id.stateEdit, "field 'stateEdit'", AutoCompleteTextView.class);
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.countryEdit, "field 'countryEdit'", AutoCompleteTextView.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.cityEdit, "field 'cityEdit'", AutoCompleteTextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.addressEdit, "field 'addressEdit'", EditText.class);
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobileEdit, "field 'mobileEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButton'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    viewAcceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.acceptButton();
      }
    });
    // Two date-picker sheets are bound, a Persian one and a Gregorian DatePicker, each with its
    // own cancel and done buttons.
    target.slideDatePicker = Utils.findRequiredView(source, R.id.slideDatePicker, "field 'slideDatePicker'");
    target.slideDatePickerEN = Utils.findRequiredView(source, R.id.slideDatePicker_en, "field 'slideDatePickerEN'");
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", PersianDatePicker.class);
    target.datePickerEN = Utils.findRequiredViewAsType(source, R.id.datePicker_en, "field 'datePickerEN'", DatePicker.class);
    // Only a listener is bound here, with no fragment field, so the view is kept solely in
    // viewSlideDateCancel.
    view = Utils.findRequiredView(source, R.id.slideDateCancel, "method 'birthButton'");
    viewSlideDateCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.birthButton(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateDone, "method 'birthButton'");
    viewSlideDateDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.birthButton(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateCancel_en, "method 'birthButton'");
    viewSlideDateCancelEn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.birthButton(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.slideDateDone_en, "method 'birthButton'");
    viewSlideDateDoneEn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.birthButton(p);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A repeated unbind() throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the instance counts as unbound from this point on.
    this.target = null;

    // Nulling the fields lets the fragment stop holding views of a destroyed layout.
    target.parentView = null;
    target.scrollView = null;
    target.titleView = null;
    target.descView = null;
    target.codeView = null;
    target.profileImage = null;
    target.nameEdit = null;
    target.familyEdit = null;
    target.nCodeEdit = null;
    target.birthEdit = null;
    target.genderEdit = null;
    target.stateEdit = null;
    target.countryEdit = null;
    target.cityEdit = null;
    target.addressEdit = null;
    target.mobileEdit = null;
    target.phoneEdit = null;
    target.acceptButton = null;
    target.slideDatePicker = null;
    target.slideDatePickerEN = null;
    target.datePicker = null;
    target.datePickerEN = null;

    // Removing each listener drops the anonymous class, which holds a reference to the fragment,
    // from the view.
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewBirthEdit.setOnClickListener(null);
    viewBirthEdit = null;
    viewAcceptButton.setOnClickListener(null);
    viewAcceptButton = null;
    viewSlideDateCancel.setOnClickListener(null);
    viewSlideDateCancel = null;
    viewSlideDateDone.setOnClickListener(null);
    viewSlideDateDone = null;
    viewSlideDateCancelEn.setOnClickListener(null);
    viewSlideDateCancelEn = null;
    viewSlideDateDoneEn.setOnClickListener(null);
    viewSlideDateDoneEn = null;
  }
}
