/*
 * Connects a FactorAdapter.ViewHolder's view fields to the matching children of its inflated row,
 * and later releases them. The constructor looks up each id under the source view and assigns it
 * to the holder's package-private field. unbind drops those references and the stored target, so
 * each binding can be released only once.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class FactorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FactorAdapter.ViewHolder target;

  public FactorAdapter$ViewHolder_ViewBinding(FactorAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source, so the row layout must
    // contain all five text ids and parentView.
    target.trackerTitleView = Utils.findRequiredViewAsType(source, R.id.trackerTitleView, "field 'trackerTitleView'", TextView.class);
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
  }

  @Override
  public void unbind() {
    FactorAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, which stops a binding from being
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trackerTitleView = null;
    target.trackerView = null;
    target.dateView = null;
    target.statusView = null;
    target.priceView = null;
    target.parentView = null;
  }
}
