package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import s1.c_2;

public class ChooserDialog_ViewBinding implements Unbinder {
  public ChooserDialog_ViewBinding(ChooserDialog target, View source) {
    c_2.b(source, R.id.parentView, "field 'parentView'");
    throw null;
  }

  @Override
  public void unbind() {
    // Unbinding always throws, as though the bindings were already cleared.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
