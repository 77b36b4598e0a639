/*
 * Fills the eight view fields of an ArchiveAdapter row holder from its item view and clears them
 * again on unbind. The constructor fails with the quoted field name if any id is absent from the
 * row layout. unbind may run only once and throws IllegalStateException on a second call. After
 * unbind the holder's fields are null, so binding data into that holder would fail.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ArchiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArchiveAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor leads here; every lookup casts to TextView except
   * parentView, which stays a plain View.
   */
  public ArchiveAdapter$ViewHolder_ViewBinding(ArchiveAdapter.ViewHolder target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.patientView = Utils.findRequiredViewAsType(source, R.id.patientView, "field 'patientView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", TextView.class);
    target.eScriptView = Utils.findRequiredViewAsType(source, R.id.eScriptView, "field 'eScriptView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArchiveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.trackerView = null;
    target.dateView = null;
    target.patientView = null;
    target.timeView = null;
    target.descView = null;
    target.actionButton = null;
    target.eScriptView = null;
  }
}
