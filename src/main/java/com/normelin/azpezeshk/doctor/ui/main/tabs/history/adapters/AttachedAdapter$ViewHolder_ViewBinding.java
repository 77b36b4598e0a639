/*
 * Assigns the four views of an AttachedAdapter row holder from its item view, failing with the
 * quoted field name when an id is absent, and sets them back to null on unbind. unbind may run
 * once; a second call throws IllegalStateException because target is already cleared.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class AttachedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachedAdapter.ViewHolder target;

  public AttachedAdapter$ViewHolder_ViewBinding(AttachedAdapter.ViewHolder target, View source) {
    this.target = target;

    // imageview and progressView are cast to their declared types; parentView and progressLayout
    // stay plain Views.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", AppCompatImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    AttachedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.progressView = null;
    target.parentView = null;
    target.progressLayout = null;
  }
}
