/*
 * Binds a SignUpFragment to its layout. The constructor fills the root view, the message view, six
 * text fields and the accept button by id. It wires debounced clicks on the accept and back
 * buttons to acceptButtonClick and backButton. unbind clears those fields and listeners and may be
 * called once.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  private View acceptButtonView;

  private View backButtonView;

  public SignUpFragment_ViewBinding(SignUpFragment target,
      View source) {
    this.target = target;

    // Every lookup here is required. A missing id makes findRequiredView throw
    // IllegalStateException naming the quoted field, so the layout must contain all of them.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.fNameEdit = Utils.findRequiredViewAsType(source, R.id.fNameEdit, "field 'fNameEdit'", EditText.class);
    target.lNameEdit = Utils.findRequiredViewAsType(source, R.id.lNameEdit, "field 'lNameEdit'", EditText.class);
    target.nCodeEdit = Utils.findRequiredViewAsType(source, R.id.nCodeEdit, "field 'nCodeEdit'", EditText.class);
    target.certificateEdit = Utils.findRequiredViewAsType(source, R.id.certificateEdit, "field 'certificateEdit'", EditText.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.passEdit, "field 'passEdit'", EditText.class);
    target.rePassEdit = Utils.findRequiredViewAsType(source, R.id.rePassEdit, "field 'rePassEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButtonClick'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the listener, which is why unbind
        // removes the listener rather than relying on nulling the field.
        target.acceptButtonClick();
      }
    });
    // The back button gets only a listener and no fragment field, so its view is kept in
    // backButtonView for unbind.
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
    SignUpFragment target = this.target;
    // Stops a second call before it reaches acceptButtonView, which the first call already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.messageView = null;
    target.fNameEdit = null;
    target.lNameEdit = null;
    target.nCodeEdit = null;
    target.certificateEdit = null;
    target.passEdit = null;
    target.rePassEdit = null;
    target.acceptButton = null;

    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
