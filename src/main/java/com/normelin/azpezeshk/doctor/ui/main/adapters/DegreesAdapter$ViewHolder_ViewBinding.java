/*
 * Fills DegreesAdapter.ViewHolder's title, delete and edit buttons and its nested RecyclerView
 * from a container row, and clears them on unbind.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class DegreesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DegreesAdapter.ViewHolder target;

  public DegreesAdapter$ViewHolder_ViewBinding(DegreesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.deleteButton = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.editButton = Utils.findRequiredView(source, R.id.editButton, "field 'editButton'");
    // The nested list is cast to RecyclerView; if a different view type sits at this id, the
    // lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DegreesAdapter.ViewHolder target = this.target;
    // Unbind works only once; the cleared target guards against repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.deleteButton = null;
    target.editButton = null;
    target.listView = null;
  }
}
