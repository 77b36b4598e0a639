/*
 * Fills the nine view fields of a ClinicVisitAdapter.ViewHolder from a clinic visit row by
 * resource id, and unbind sets them all back to null.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ClinicVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClinicVisitAdapter.ViewHolder target;

  public ClinicVisitAdapter$ViewHolder_ViewBinding(ClinicVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if the row lacks the id; the typed ones also throw when the found view
    // is not the AppCompatImageView or TextView requested.
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", AppCompatImageView.class);
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.medicineView = Utils.findRequiredViewAsType(source, R.id.medicineView, "field 'medicineView'", TextView.class);
    target.diagnosisView = Utils.findRequiredViewAsType(source, R.id.diagnosisView, "field 'diagnosisView'", TextView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", TextView.class);
    // moreLayout and parentView are kept as plain View, so any view type with these ids is
    // accepted.
    target.moreLayout = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    ClinicVisitAdapter.ViewHolder target = this.target;
    // unbind works once: the target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.trackerView = null;
    target.dateView = null;
    target.titleView = null;
    target.medicineView = null;
    target.diagnosisView = null;
    target.noticeView = null;
    target.moreLayout = null;
    target.parentView = null;
  }
}
