/*
 * Fills the two view fields of ContactFilterAdapter.ViewHolder from an inflated row and clears
 * them again on unbind. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ContactFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as released.
   */
  private ContactFilterAdapter.ViewHolder target;

  public ContactFilterAdapter$ViewHolder_ViewBinding(ContactFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleView = null;
  }
}
