/*
 * Binds StepZeroFragment's view fields to its layout and connects four clickable views to its
 * handlers. The persian and english views both call languageClick with the clicked view. The login
 * view calls acceptButtonClick, and the sign-up view calls onClicks. unbind nulls the six fields
 * and removes the four listeners, and a second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.JustifyTextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StepZeroFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StepZeroFragment target;

  /**
   * These four views are kept only so that unbind can remove their listeners.
   */
  private View persianView;

  private View englishView;

  private View loginButtonView;

  private View signUpButtonView;

  public StepZeroFragment_ViewBinding(final StepZeroFragment target, View source) {
    this.target = target;

    View view;
    // imageView and rulesView are bound as fields only and get no click handler here.
    target.imageView = Utils.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.rulesCheckBox = Utils.findRequiredViewAsType(source, R.id.rulesCheckBox, "field 'rulesCheckBox'", CheckBox.class);
    target.rulesView = Utils.findRequiredViewAsType(source, R.id.rulesView, "field 'rulesView'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", JustifyTextView.class);
    // One lookup serves as both the persian field and a click source for languageClick.
    view = Utils.findRequiredView(source, R.id.persian, "field 'persian' and method 'languageClick'");
    target.persian = Utils.castView(view, R.id.persian, "field 'persian'", TextView.class);
    persianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so that languageClick can switch on its id.
        target.languageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.english, "field 'english' and method 'languageClick'");
    target.english = Utils.castView(view, R.id.english, "field 'english'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.languageClick(v);
      }
    });
    // The login button has no field, only a handler, and it is routed to acceptButtonClick.
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'acceptButtonClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptButtonClick();
      }
    });
    // The sign-up button has no field either, and it is routed to onClicks.
    view = Utils.findRequiredView(source, R.id.signUpButton, "method 'onClicks'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks();
      }
    });
  }

  @Override
  public void unbind() {
    StepZeroFragment target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rulesCheckBox = null;
    target.rulesView = null;
    target.headerView = null;
    target.persian = null;
    target.english = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener captured.
    persianView.setOnClickListener(null);
    persianView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
