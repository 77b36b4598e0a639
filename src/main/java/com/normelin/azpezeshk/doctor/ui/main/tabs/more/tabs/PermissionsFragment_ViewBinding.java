/*
 * Binds PermissionsFragment's four view fields by looking up their ids in the inflated root, and
 * nulls them again in unbind().
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class PermissionsFragment_ViewBinding implements Unbinder {
  private PermissionsFragment target;

  public PermissionsFragment_ViewBinding(PermissionsFragment target, View source) {
    this.target = target;

    target.parentView = source.findViewById(R.id.parentView);
    target.rootLayout = source.findViewById(R.id.rootLayout);
    target.emptyLayout = source.findViewById(R.id.emptyLayout);
    // listView is the only optional lookup; a missing id leaves it null.
    target.listView = Utils.findOptionalViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionsFragment target = this.target;
    // A second unbind() throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.rootLayout = null;
    target.emptyLayout = null;
    target.listView = null;
  }
}
