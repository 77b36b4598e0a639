/*
 * Binds CategoryFragment's parent view, chip group and accept button to its layout. unbind, called
 * from CategoryFragment.onDestroy, nulls those three fields.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed lookups, belongs to another view
    // class.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.mainChips = Utils.findRequiredViewAsType(source, R.id.mainChips, "field 'mainChips'", ChipGroup.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.mainChips = null;
    target.acceptButton = null;
  }
}
