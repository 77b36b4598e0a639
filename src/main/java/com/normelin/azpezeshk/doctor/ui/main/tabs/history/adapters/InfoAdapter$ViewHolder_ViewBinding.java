/*
 * Construction looks up the required titleView in source, throwing if it is absent, then throws
 * NullPointerException anyway; unbind throws IllegalStateException on every call.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class InfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InfoAdapter$ViewHolder_ViewBinding(InfoAdapter$ViewHolder target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
throw new NullPointerException();
  }

  @Override
  public void unbind() {
    throw new java.lang.IllegalStateException("Bindings already cleared.");
  }
}
