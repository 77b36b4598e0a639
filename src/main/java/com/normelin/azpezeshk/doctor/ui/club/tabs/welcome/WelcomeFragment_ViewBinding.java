/*
 * Performs ButterKnife's bindings for WelcomeFragment. The constructor finds the required views in
 * the source view, stores parentView in the fragment and routes clubButton clicks to
 * acceptButtonClick. unbind reverses this once.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.welcome;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  private View clubButton;

  public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    View view;
    view = Utils.findRequiredView(source, R.id.clubButton, "method 'acceptButtonClick'");
    clubButton = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before acceptButtonClick
    // applies its own 700 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;

    clubButton.setOnClickListener(null);
    clubButton = null;

  }
}
