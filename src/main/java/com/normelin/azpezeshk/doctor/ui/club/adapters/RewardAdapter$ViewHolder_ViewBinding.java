/*
 * Looks up the eight views of a reward row and stores them in the holder's fields, then sets them
 * back to null on unbind. Every id is required, so the constructor throws if the row layout lacks
 * any of them. The holder uses root for the lock-state background and parentView as the click
 * target, so those two must stay separate views in the layout.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class RewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardAdapter.ViewHolder target;

  public RewardAdapter$ViewHolder_ViewBinding(RewardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", AppCompatImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.scoreTypeView, "field 'scoreTypeView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    // Kept as a plain View because the holder only attaches its click listener to it.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RewardAdapter.ViewHolder target = this.target;
    // Throws on a second call, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.imageView = null;
    target.iconView = null;
    target.titleView = null;
    target.descView = null;
    target.scoreTypeView = null;
    target.scoreView = null;
    target.parentView = null;
    target.root = null;
  }
}
