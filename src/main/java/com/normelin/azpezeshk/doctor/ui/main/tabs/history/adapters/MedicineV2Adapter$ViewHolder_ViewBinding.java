/*
 * Connects a MedicineV2Adapter.ViewHolder to the views of one inflated medicine row and releases
 * them again. The constructor finds each view by id under source and stores it in the holder field
 * of the same name, and unbind nulls those fields.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class MedicineV2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineV2Adapter.ViewHolder target;

  public MedicineV2Adapter$ViewHolder_ViewBinding(MedicineV2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row; the two text
    // views are also checked against TextView.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.deleteButton = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.editButton = Utils.findRequiredView(source, R.id.editButton, "field 'editButton'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    MedicineV2Adapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.deleteButton = null;
    target.editButton = null;
    target.parentView = null;
  }
}
