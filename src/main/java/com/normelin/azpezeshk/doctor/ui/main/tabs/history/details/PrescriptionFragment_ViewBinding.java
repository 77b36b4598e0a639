/*
 * Wires PrescriptionFragment's fields and click handlers to its layout. Each required id is looked
 * up in source and stored into the fragment; acceptButton's clicks go to acceptButton(), and
 * backButton's go to onClicks. Both clickable views are held here, so that unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrescriptionFragment_ViewBinding implements Unbinder {
  private PrescriptionFragment target;

  private View viewAcceptButton;

  private View viewBackButton;

  public PrescriptionFragment_ViewBinding(final PrescriptionFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.problemEdit = Utils.findRequiredViewAsType(source, R.id.problemEdit, "field 'problemEdit'", EditText.class);
    target.diagnosisEdit = Utils.findRequiredViewAsType(source, R.id.diagnosisEdit, "field 'diagnosisEdit'", EditText.class);
    target.adviceEdit = Utils.findRequiredViewAsType(source, R.id.adviceEdit, "field 'adviceEdit'", EditText.class);
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    // The quoted text names both the field and the method, so a missing id reports what it would
    // have fed.
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButton'");
    target.acceptButton = view;
    viewAcceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptButton();
      }
    });
    // backButton is bound only for its click and has no fragment field, so unbind only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrescriptionFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.problemEdit = null;
    target.diagnosisEdit = null;
    target.adviceEdit = null;
    target.actionBarTitleView = null;
    target.acceptButton = null;

    viewAcceptButton.setOnClickListener(null);
    viewAcceptButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
