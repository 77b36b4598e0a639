/*
 * Wires a licence card's title text and nested RecyclerView into PermissionsAdapter.ViewHolder
 * fields by resource id, and clears them in unbind. Both lookups are typed and optional. unbind
 * throws if it is called after the bindings were already cleared.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class PermissionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PermissionsAdapter.ViewHolder target;

  public PermissionsAdapter$ViewHolder_ViewBinding(PermissionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.listView = Utils.findOptionalViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
  }
}
