/*
 * Looks up the five views of a score-history row and stores them in the holder's fields, then sets
 * them back to null on unbind. Each id is required, so the constructor throws if one is missing
 * from the layout.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ScoreHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreHistoryAdapter.ViewHolder target;

  public ScoreHistoryAdapter$ViewHolder_ViewBinding(ScoreHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view with id imageView is stored in the field iconStatus, so the id and the field name
    // differ here.
    target.iconStatus = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'iconStatus'", AppCompatImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    // Kept as a plain View, because the holder only attaches a click listener to it.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    ScoreHistoryAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.iconStatus = null;
    target.titleView = null;
    target.descView = null;
    target.scoreView = null;
    target.parentView = null;
  }
}
