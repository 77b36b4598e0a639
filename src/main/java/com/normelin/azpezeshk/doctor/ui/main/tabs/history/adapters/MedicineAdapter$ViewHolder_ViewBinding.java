/*
 * Fills titleView, descView, deleteButton, editButton and parentView of a
 * MedicineAdapter.ViewHolder from the row by id, and unbind sets them back to null.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class MedicineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineAdapter.ViewHolder target;

  public MedicineAdapter$ViewHolder_ViewBinding(MedicineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    // The two buttons are held as plain View, so any view with these ids works; a missing id still
    // throws.
    target.deleteButton = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.editButton = Utils.findRequiredView(source, R.id.editButton, "field 'editButton'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    MedicineAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.deleteButton = null;
    target.editButton = null;
    target.parentView = null;
  }
}
