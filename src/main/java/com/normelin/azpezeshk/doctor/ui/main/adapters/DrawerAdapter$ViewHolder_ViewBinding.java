/*
 * Fills DrawerAdapter.ViewHolder's row container, title and two image views from a drawer row, and
 * nulls them on unbind, which can run only once.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class DrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ViewHolder target;

  public DrawerAdapter$ViewHolder_ViewBinding(DrawerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // iconView and imageView are distinct ids, both cast to AppCompatImageView. bind sets the icon
    // resource on the first and only the tint of the second.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", AppCompatImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleView = null;
    target.iconView = null;
    target.imageView = null;
  }
}
