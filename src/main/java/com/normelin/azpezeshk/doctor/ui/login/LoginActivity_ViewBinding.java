/*
 * Performs ButterKnife's bindings for LoginActivity. The constructor finds four required views,
 * stores them in the activity, and routes backButton clicks to onClicks. unbind clears those
 * fields and the listener, and it may run only once.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.stepprogress.StepProgressView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backButton;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    // The AsType lookups also check the found view's class, so a layout whose view has the wrong
    // type fails here and not later in the activity.
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.stepProgress, "field 'stepProgress'", StepProgressView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    backButton = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before onClicks runs
    // onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.actionBar = null;
    target.actionBarTitleView = null;
    target.stepProgress = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // anonymous listener.
    backButton.setOnClickListener(null);
    backButton = null;

  }
}
