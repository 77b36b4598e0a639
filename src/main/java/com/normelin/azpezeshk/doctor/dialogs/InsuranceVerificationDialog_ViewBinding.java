/*
 * Binds InsuranceVerificationDialog's six view fields from the source view. It attaches click
 * listeners to the accept, close and remember views, each forwarding to the dialog's onClick.
 * Every lookup is required and throws if its id is missing; a typed lookup also throws if the view
 * has another class. The countdown and resend views are bound as fields only and get no listener.
 * ButterKnife's DebouncingOnClickListener suppresses repeat clicks on top of the dialog's own 700
 * ms check. unbind() nulls the fields, detaches the three listeners through the stored views, and
 * throws IllegalStateException if it is called again.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InsuranceVerificationDialog_ViewBinding implements Unbinder {
  private InsuranceVerificationDialog target;

  private View acceptView;

  private View closeView;

  private View rememberView;

  public InsuranceVerificationDialog_ViewBinding(final InsuranceVerificationDialog target,
      View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.otpEdit = Utils.findRequiredViewAsType(source, R.id.otpEdit, "field 'otpEdit'", EditText.class);
    // The accept view is looked up untyped so it can serve as a click target, then cast to
    // LoadingButton for the field.
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two views are bound as fields only; no click handling is attached to them here.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", TextView.class);
    target.reSendButton = Utils.findRequiredViewAsType(source, R.id.reSendButton, "field 'reSendButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remember view must exist in the layout even though it is not a field, or this lookup
    // throws.
    view = Utils.findRequiredView(source, R.id.rememberButton, "method 'onClick'");
    rememberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceVerificationDialog target = this.target;
    // The target is cleared right after this check, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.messageView = null;
    target.otpEdit = null;
    target.acceptButton = null;
    target.countDownView = null;
    target.reSendButton = null;

    // Removing the listeners drops the views' references back to the dialog.
    acceptView.setOnClickListener(null);
    acceptView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rememberView.setOnClickListener(null);
    rememberView = null;
  }
}
