/*
 * Connects a PrescriptionAdapter.ViewHolder to its row's title text, editable description field
 * and parent view, each found by id under source. unbind nulls the three fields; calling it again
 * throws because target is already cleared.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class PrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrescriptionAdapter.ViewHolder target;

  public PrescriptionAdapter$ViewHolder_ViewBinding(PrescriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // The row layout must hold an EditText under this id, or the lookup throws.
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", EditText.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    PrescriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.parentView = null;
  }
}
