/*
 * Binds a ForgotFragment to its layout. Four plain fields are looked up by id. The accept button
 * is both stored and wired to acceptButton(), while the back button is only wired to backButton()
 * and not stored. Both clicks are debounced by ButterKnife on top of the fragment's own 700 ms
 * check. unbind nulls the fragment's fields, detaches the listeners through the binder's own view
 * references, and throws if called a second time.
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

public class ForgotFragment_ViewBinding implements Unbinder {
  private ForgotFragment target;

  private View acceptButtonView;

  private View backButtonView;

  public ForgotFragment_ViewBinding(ForgotFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.passEdit, "field 'passEdit'", EditText.class);
    target.rePassEdit = Utils.findRequiredViewAsType(source, R.id.rePassEdit, "field 'rePassEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButton'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptButton();
      }
    });
    // The back button has no field on the fragment, so backButtonView is the only reference unbind
    // can use to clear its listener.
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
    ForgotFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.parentView = null;
    target.messageView = null;
    target.passEdit = null;
    target.rePassEdit = null;
    target.acceptButton = null;

    // Detaching the listeners releases the anonymous listeners that capture the fragment.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
