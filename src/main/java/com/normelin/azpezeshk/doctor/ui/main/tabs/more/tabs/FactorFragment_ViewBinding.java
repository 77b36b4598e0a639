/*
 * Binds the four required views of a FactorFragment from its root view and casts listView,
 * imageView and counterView to their declared types. unbind nulls them again so the fragment no
 * longer holds the views.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class FactorFragment_ViewBinding implements Unbinder {
  private FactorFragment target;

  public FactorFragment_ViewBinding(FactorFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
  }

  @Override
  public void unbind() {
    FactorFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.imageView = null;
    target.parentView = null;
    target.counterView = null;
  }
}
