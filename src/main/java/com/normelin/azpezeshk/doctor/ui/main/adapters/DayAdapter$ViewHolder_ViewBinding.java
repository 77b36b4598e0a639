/*
 * Fills the five view fields of DayAdapter.ViewHolder from an inflated scheduled-day row and nulls
 * them on unbind, which may be called once.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class DayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DayAdapter.ViewHolder target;

  public DayAdapter$ViewHolder_ViewBinding(DayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout has no view with that id, so layout ids and field names
    // must change together.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.counterLayout = Utils.findRequiredView(source, R.id.counterLayout, "field 'counterLayout'");
    target.dayView = Utils.findRequiredViewAsType(source, R.id.dayView, "field 'dayView'", TextView.class);
    target.dayNameView = Utils.findRequiredViewAsType(source, R.id.dayNameView, "field 'dayNameView'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
  }

  @Override
  public void unbind() {
    DayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.counterLayout = null;
    target.dayView = null;
    target.dayNameView = null;
    target.counterView = null;
  }
}
