/*
 * Binds ProgressDialogC's layout, progress bar and text view by id from the root view, and clears
 * them on unbind. A missing id or a wrong view type makes the required lookup fail with the quoted
 * field name. A second unbind throws because target is already null.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ProgressDialogC_ViewBinding implements Unbinder {
  private ProgressDialogC target;

  public ProgressDialogC_ViewBinding(ProgressDialogC target, View source) {
    this.target = target;
    target.progressLayout = Utils.findRequiredView(source, R.id.layout, "field 'progressLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressDialogC target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.progressLayout = null;
      target.progressBar = null;
      target.textView = null;
    }
  }
}
