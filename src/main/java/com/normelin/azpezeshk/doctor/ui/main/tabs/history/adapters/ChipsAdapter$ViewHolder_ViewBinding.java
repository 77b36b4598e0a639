/*
 * Looks up the titleView, parentView and mainChips views by id in a chips row and stores them in
 * the matching ChipsAdapter.ViewHolder fields; unbind clears those fields again.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ChipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChipsAdapter.ViewHolder target;

  public ChipsAdapter$ViewHolder_ViewBinding(ChipsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id, and the typed lookups also fail when the
    // found view is not of the requested class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.mainChips = Utils.findRequiredViewAsType(source, R.id.mainChips, "field 'mainChips'", ChipGroup.class);
  }

  @Override
  public void unbind() {
    ChipsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.parentView = null;
    target.mainChips = null;
  }
}
