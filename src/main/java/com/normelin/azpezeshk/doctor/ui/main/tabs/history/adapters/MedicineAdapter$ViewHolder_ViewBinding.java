package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import s1.c_2;

/**
 * Binds the MedicineAdapter holder's text views, its delete and edit buttons and its parent view,
 * and clears them on unbind.
 */
public class MedicineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineAdapter.ViewHolder target;

  public MedicineAdapter$ViewHolder_ViewBinding(MedicineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleView = c_2.c(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = c_2.c(source, R.id.descView, "field 'descView'", TextView.class);
    target.deleteButton = c_2.b(source, R.id.deleteButton, "field 'deleteButton'");
    target.editButton = c_2.b(source, R.id.editButton, "field 'editButton'");
    target.parentView = c_2.b(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    MedicineAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so that the holder drops its references to the row's views.
    target.titleView = null;
    target.descView = null;
    target.deleteButton = null;
    target.editButton = null;
    target.parentView = null;
  }
}
