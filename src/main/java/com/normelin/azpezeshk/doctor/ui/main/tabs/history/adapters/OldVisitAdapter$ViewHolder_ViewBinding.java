/*
 * Connects an OldVisitAdapter.ViewHolder to the views of one inflated visit row and releases them
 * again. The constructor finds each view by id under source and assigns it to the holder field of
 * the same name, checking the image button and the text views against their expected classes.
 * unbind clears target and all eight fields.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class OldVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OldVisitAdapter.ViewHolder target;

  public OldVisitAdapter$ViewHolder_ViewBinding(OldVisitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", AppCompatImageView.class);
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.medicineView = Utils.findRequiredViewAsType(source, R.id.medicineView, "field 'medicineView'", TextView.class);
    target.diagnosisView = Utils.findRequiredViewAsType(source, R.id.diagnosisView, "field 'diagnosisView'", TextView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", TextView.class);
    // moreLayout and parentView are stored as plain View, so they are looked up without a type
    // check.
    target.moreLayout = Utils.findRequiredView(source, R.id.moreLayout, "field 'moreLayout'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    OldVisitAdapter.ViewHolder target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.trackerView = null;
    target.dateView = null;
    target.medicineView = null;
    target.diagnosisView = null;
    target.noticeView = null;
    target.moreLayout = null;
    target.parentView = null;
  }
}
