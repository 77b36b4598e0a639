/*
 * Binds RewardFaqDialog's RecyclerView by id from the root view, failing with the field name if it
 * is missing or of another type. unbind clears it and throws if called a second time.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class RewardFaqDialog_ViewBinding implements Unbinder {
  private RewardFaqDialog target;

  public RewardFaqDialog_ViewBinding(RewardFaqDialog target, View source) {
    this.target = target;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RewardFaqDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.listView = null;
    }
  }
}
