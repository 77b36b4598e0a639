/*
 * Binds ListChooserDialog's four view fields to views found by id in the given root view, and
 * clears them again on unbind. Each lookup is required: ButterKnife's Utils fails with the quoted
 * field name if the id is missing or the view has the wrong type. unbind may run once; a second
 * call throws because target has already been set to null.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ListChooserDialog_ViewBinding implements Unbinder {
  private ListChooserDialog target;

  public ListChooserDialog_ViewBinding(ListChooserDialog target, View source) {
    this.target = target;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", TextView.class);
    target.denyButton = Utils.findRequiredViewAsType(source, R.id.denyButton, "field 'denyButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ListChooserDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.titleView = null;
      target.listView = null;
      target.acceptButton = null;
      target.denyButton = null;
    }
  }
}
