/*
 * Connects a FinancialFragment to its inflated layout. The constructor looks up each required view
 * by id in source, casts the text and image views to their declared types, and stores them on the
 * fragment. closeButton is also kept in closeButtonView, and its clicks go to the fragment's
 * onClicks, with the clicked view, through a debouncing listener. unbind first clears target so it
 * can run only once, then nulls every bound field, removes the click listener and drops
 * closeButtonView.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinancialFragment_ViewBinding implements Unbinder {
  private FinancialFragment target;

  /**
   * Kept apart from target.closeButton so that unbind can still remove the listener after the
   * fragment's fields are cleared.
   */
  private View closeButtonView;

  public FinancialFragment_ViewBinding(final FinancialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing from source, so the
    // layout must hold every one of these views.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.slideTurnover = Utils.findRequiredView(source, R.id.slideTurnover, "field 'slideTurnover'");
    target.trackerTitleView = Utils.findRequiredViewAsType(source, R.id.trackerTitleView, "field 'trackerTitleView'", TextView.class);
    target.trackerView = Utils.findRequiredViewAsType(source, R.id.trackerView, "field 'trackerView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
    target.proImage = Utils.findRequiredViewAsType(source, R.id.proImage, "field 'proImage'", AppCompatImageView.class);
    target.proTitleView = Utils.findRequiredViewAsType(source, R.id.proTitleView, "field 'proTitleView'", TextView.class);
    target.proDescView = Utils.findRequiredViewAsType(source, R.id.proDescView, "field 'proDescView'", TextView.class);
    target.patientTitleView = Utils.findRequiredViewAsType(source, R.id.patientTitleView, "field 'patientTitleView'", TextView.class);
    target.patientView = Utils.findRequiredViewAsType(source, R.id.patientView, "field 'patientView'", TextView.class);
    target.typeChargeView = Utils.findRequiredViewAsType(source, R.id.typeChargeView, "field 'typeChargeView'", TextView.class);
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.chargeView, "field 'chargeView'", TextView.class);
    target.descTitleView = Utils.findRequiredViewAsType(source, R.id.descTitleView, "field 'descTitleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onClicks'");
    target.closeButton = view;
    closeButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onClicks applies its own 700 ms
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialFragment target = this.target;
    // target is read and cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.imageView = null;
    target.slideTurnover = null;
    target.trackerTitleView = null;
    target.trackerView = null;
    target.dateView = null;
    target.proImage = null;
    target.proTitleView = null;
    target.proDescView = null;
    target.patientTitleView = null;
    target.patientView = null;
    target.typeChargeView = null;
    target.chargeView = null;
    target.descTitleView = null;
    target.descView = null;
    target.parentView = null;
    target.closeButton = null;

    // The listener is removed through closeButtonView, because target.closeButton was set to null
    // just above.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
