/*
 * Binds CategoryFragment's root view and chip group by id from source in the constructor, and
 * nulls both fields in unbind. A second unbind throws IllegalStateException.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.mainChips = Utils.findRequiredViewAsType(source, R.id.mainChips, "field 'mainChips'", ChipGroup.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // The target is cleared before the fields are nulled, so only the first unbind gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.mainChips = null;
  }
}
