/*
 * Looks up the six views of a reward-history row and stores them in the holder's fields, then sets
 * them back to null on unbind. Each id is required, so the constructor throws if the layout lacks
 * one of them.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class RewardHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RewardHistoryAdapter.ViewHolder target;

  public RewardHistoryAdapter$ViewHolder_ViewBinding(RewardHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A plain View is enough here, because the holder only attaches a click listener to it.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardHistoryAdapter.ViewHolder target = this.target;
    // Throws if unbind runs twice for the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call is caught by the check above.
    this.target = null;

    target.parentView = null;
    target.imageView = null;
    target.titleView = null;
    target.descView = null;
    target.scoreView = null;
    target.dateView = null;
  }
}
