/*
 * Fills ConfirmationDialog's five view fields from the source view; each lookup is required and
 * throws if its id is missing, and a typed lookup also throws if the view has another class.
 * unbind() nulls the same fields and its own target reference, so a second call finds the target
 * null and throws IllegalStateException. No click listeners are attached here; the dialog wires
 * its two buttons itself in onCreate.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ConfirmationDialog_ViewBinding implements Unbinder {
  private ConfirmationDialog target;

  public ConfirmationDialog_ViewBinding(ConfirmationDialog target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", Button.class);
    target.denyButton = Utils.findRequiredViewAsType(source, R.id.denyButton, "field 'denyButton'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleView = null;
    target.descView = null;
    target.acceptButton = null;
    target.denyButton = null;
  }
}
