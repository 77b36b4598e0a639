/*
 * Connects a SignInFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields and attaches debounced click listeners that call the
 * fragment's handlers. unbind undoes all of it. Each clicked view is also kept here, so unbind can
 * detach its listener. unbind may run only once.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private SignInFragment target;

  private View acceptButtonView;

  private View showButtonView;

  private View persianView;

  private View englishView;

  private View forgotButtonView;

  public SignInFragment_ViewBinding(SignInFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is missing from source, and the
    // message names the quoted field. A layout without any of these views therefore fails at bind
    // time.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.nCodeEdit = Utils.findRequiredViewAsType(source, R.id.nCodeEdit, "field 'nCodeEdit'", EditText.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.passEdit, "field 'passEdit'", EditText.class);
    View view;
    // The view is looked up once, cast for the field and reused as the click target, so the field
    // and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButtonClick'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.showButton, "field 'showButton' and method 'showButtonClick'");
    target.showButton = Utils.castView(view, R.id.showButton, "field 'showButton'", AppCompatImageView.class);
    showButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.persian, "field 'persian' and method 'languageClick'");
    target.persian = Utils.castView(view, R.id.persian, "field 'persian'", TextView.class);
    persianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both language views call languageClick with the clicked view p0, so the fragment can
        // tell which one was tapped.
        target.languageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.english, "field 'english' and method 'languageClick'");
    target.english = Utils.castView(view, R.id.english, "field 'english'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.languageClick(p0);
      }
    });
    // The forgot-password view gets only a listener and no fragment field, so forgotButtonView is
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.forgotButton, "method 'forgotButtonClick'");
    forgotButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second call stops here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.messageView = null;
    target.nCodeEdit = null;
    target.passEdit = null;
    target.acceptButton = null;
    target.showButton = null;
    target.persian = null;
    target.english = null;

    // The anonymous listeners captured the constructor's target parameter rather than the field.
    // Nulling this.target alone would leave these views holding the fragment, so each listener is
    // removed.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    showButtonView.setOnClickListener(null);
    showButtonView = null;
    persianView.setOnClickListener(null);
    persianView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    forgotButtonView.setOnClickListener(null);
    forgotButtonView = null;
  }
}
