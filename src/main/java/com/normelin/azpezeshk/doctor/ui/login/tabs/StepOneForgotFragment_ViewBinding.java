/*
 * Binds the fragment's views in the Butter Knife style. The constructor looks up each view in
 * source, stores it in the fragment's fields and wires acceptButton and backButton to the
 * fragment's methods; unbind undoes all of it. Each lookup throws if the view is missing or of
 * another type, naming the field in the message, so a layout change shows up at bind time.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of StepOneForgotFragment (fragment_forgot_pass_otp) and its two click handlers,
 * in the form of the other *_ViewBinding classes.
 */
public class StepOneForgotFragment_ViewBinding implements Unbinder {
  private StepOneForgotFragment target;

  /**
   * The clicked views are kept here so unbind can remove their listeners; backButton has no field
   * in the fragment at all.
   */
  private View acceptButtonView;

  private View backButtonView;

  public StepOneForgotFragment_ViewBinding(StepOneForgotFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.nCodeEdit = Utils.findRequiredViewAsType(source, R.id.nCodeEdit, "field 'nCodeEdit'", EditText.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButton'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton();
      }
    });
  }

  @Override
  public void unbind() {
    StepOneForgotFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.parentView = null;
    target.nCodeEdit = null;
    target.messageView = null;
    target.acceptButton = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it alive.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
