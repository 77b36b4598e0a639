/*
 * Wires the views of one queue row into a QueAdapter.ViewHolder and later clears them. The
 * constructor fills each holder field from the row view, and unbind nulls the same fields once.
 * ButterKnife.bind, called in the holder's constructor, looks this class up by the holder's name
 * with _ViewBinding appended.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class QueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueAdapter.ViewHolder target;

  public QueAdapter$ViewHolder_ViewBinding(QueAdapter.ViewHolder target, View source) {
    this.target = target;

    target.parentView = source.findViewById(R.id.parentView);
    target.callIcon = Utils.findOptionalViewAsType(source, R.id.callIcon, "field 'callIcon'", AppCompatImageView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.timeView = Utils.findOptionalViewAsType(source, R.id.timeView, "field 'timeView'", TextView.class);
    target.descView = Utils.findOptionalViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    // The four button fields come from plain findViewById and get click listeners right after
    // binding, so the row layout must contain these ids or the holder constructor throws.
    target.chatButton = source.findViewById(R.id.chatButton);
    target.startButton = source.findViewById(R.id.startButton);
    target.rejectButton = source.findViewById(R.id.rejectButton);
    target.actionButton = source.findViewById(R.id.actionButton);
  }

  @Override
  public void unbind() {
    QueAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.callIcon = null;
    target.imageView = null;
    target.titleView = null;
    target.timeView = null;
    target.descView = null;
    target.chatButton = null;
    target.startButton = null;
    target.rejectButton = null;
    target.actionButton = null;
  }
}
