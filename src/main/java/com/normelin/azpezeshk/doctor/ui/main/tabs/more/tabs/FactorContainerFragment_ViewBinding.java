/*
 * Binds the required parentView of a FactorContainerFragment from the given root view and fails if
 * that id is absent. unbind clears the field, and a second unbind throws because target is already
 * null.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class FactorContainerFragment_ViewBinding implements Unbinder {
  private FactorContainerFragment target;

  public FactorContainerFragment_ViewBinding(FactorContainerFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    FactorContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
  }
}
