/*
 * Wires the views of one location row into the fields of LocationServiceAdapter.ViewHolder by
 * resource id, and clears them again in unbind. The constructor looks up the title text, the
 * delete and edit buttons and the nested list inside the row view passed as source. Each instance
 * can be unbound only once, because a second call finds target already null and throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class LocationServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationServiceAdapter.ViewHolder target;

  public LocationServiceAdapter$ViewHolder_ViewBinding(LocationServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The text view and the nested list use typed optional lookups. The two buttons are plain View
    // fields, so findViewById is enough for them.
    target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.deleteButton = source.findViewById(R.id.deleteButton);
    target.editButton = source.findViewById(R.id.editButton);
    target.listView = Utils.findOptionalViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once. Nulling the fields below
    // drops the holder's references to the row's views.
    this.target = null;

    target.titleView = null;
    target.deleteButton = null;
    target.editButton = null;
    target.listView = null;
  }
}
