/*
 * Binds a ChooserDialog by looking up the required parentView in the source view, which throws if
 * no view has that id; unbind() throws IllegalStateException on every call.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ChooserDialog_ViewBinding implements Unbinder {
  public ChooserDialog_ViewBinding(ChooserDialog target, View source) {
    Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
