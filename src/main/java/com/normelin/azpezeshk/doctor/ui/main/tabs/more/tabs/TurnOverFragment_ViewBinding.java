/*
 * Binds the turnover screen's list, empty-state image, parent and counter views to the fragment's
 * fields, and nulls them again in unbind(). It attaches no click listeners. Any missing or wrongly
 * typed view makes the constructor throw.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

public class TurnOverFragment_ViewBinding implements Unbinder {
  private TurnOverFragment target;

  /**
   * Each lookup is required, so a layout without one of these ids fails here.
   */
  public TurnOverFragment_ViewBinding(TurnOverFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
  }

  @Override
  public void unbind() {
    TurnOverFragment target = this.target;
    // unbind() may run once; a repeat call throws because this.target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.listView = null;
    target.imageView = null;
    target.parentView = null;
    target.counterView = null;
  }
}
