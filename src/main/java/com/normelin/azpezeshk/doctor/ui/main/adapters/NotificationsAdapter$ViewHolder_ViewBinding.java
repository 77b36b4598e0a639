/*
 * Wires a notification row's title, description, clickable parent and time views into
 * NotificationsAdapter.ViewHolder fields by resource id, and releases them in unbind. The three
 * text views use typed optional lookups, while parentView is a plain View found with findViewById.
 * A second call to unbind throws, because target is cleared on the first call.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findOptionalViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.parentView = source.findViewById(R.id.parentView);
    target.timeView = Utils.findOptionalViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descView = null;
    target.parentView = null;
    target.timeView = null;
  }
}
