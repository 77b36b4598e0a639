/*
 * Connects a HistoryAdapter.ViewHolder's row, text and button fields to the children of the
 * inflated history row. The constructor finds each id under source and stores it in the holder.
 * unbind clears those fields and the stored target, and it can run only once per binding.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // parentView is resolved as a plain View because no specific type is needed. The remaining ids
    // must be TextViews.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.patientView = Utils.findRequiredViewAsType(source, R.id.patientView, "field 'patientView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    // editButton is bound as a TextView, and it is the view the holder attaches its click handler
    // to.
    target.editButton = Utils.findRequiredViewAsType(source, R.id.editButton, "field 'editButton'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // Repeating unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.trackerView = null;
    target.dateView = null;
    target.patientView = null;
    target.timeView = null;
    target.descView = null;
    target.editButton = null;
    target.statusView = null;
  }
}
