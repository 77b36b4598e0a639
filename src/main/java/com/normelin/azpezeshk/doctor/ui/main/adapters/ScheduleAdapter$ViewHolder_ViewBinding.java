/*
 * Wires the views of one schedule row into a ScheduleAdapter.ViewHolder and clears them again in
 * unbind, which may run only once per instance.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ViewHolder target;

  public ScheduleAdapter$ViewHolder_ViewBinding(ScheduleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.parentView = source.findViewById(R.id.parentView);
    // editIcon and deleteIcon come from the ids icon3 and icon4. These two and the two buttons
    // below get click listeners in the holder constructor, so the row layout must contain all
    // four.
    target.editIcon = source.findViewById(R.id.icon3);
    target.deleteIcon = source.findViewById(R.id.icon4);
    target.editButton = source.findViewById(R.id.editButton);
    target.deleteButton = source.findViewById(R.id.deleteButton);
    target.startTime = Utils.findOptionalViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findOptionalViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.counterView = Utils.findOptionalViewAsType(source, R.id.counterView, "field 'counterView'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.editIcon = null;
    target.deleteIcon = null;
    target.editButton = null;
    target.deleteButton = null;
    target.startTime = null;
    target.endTime = null;
    target.counterView = null;
  }
}
