/*
 * Binds the three child views of a DrawerAdapter.ViewHolder by id from the row's root view, in the
 * way ButterKnife does. The Utils helpers throw when a view is missing or has the wrong type.
 * unbind clears the fields once, and a second call throws because the holder reference is already
 * null.
 */
package com.normelin.azpezeshk.doctor.ui.call.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder holder;

  public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    holder.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'",
        TextView.class);
    holder.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'",
        AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind already ran, so the second call fails fast.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that a repeated call is caught by the check
    // above.
    this.holder = null;
    holder.parentView = null;
    holder.titleView = null;
    holder.imageView = null;
  }
}
