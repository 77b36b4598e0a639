/*
 * Binds a TextAdapter.ViewHolder's row, title and description views from the row view and nulls
 * them once in unbind. titleView and descView may be absent and are then null.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class TextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextAdapter.ViewHolder target;

  public TextAdapter$ViewHolder_ViewBinding(TextAdapter.ViewHolder target, View source) {
    this.target = target;

    target.parentView = source.findViewById(R.id.parentView);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findOptionalViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.titleView = null;
    target.descView = null;
  }
}
