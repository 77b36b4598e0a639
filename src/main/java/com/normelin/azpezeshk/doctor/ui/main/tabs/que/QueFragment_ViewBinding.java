/*
 * Binds QueFragment's view fields by finding each id in the inflated layout, and fails with the
 * field's name if a view is missing or has the wrong type. Clicks on filterButton and
 * refreshButton are routed to onClicks through debouncing listeners. The two clicked views are
 * kept so that unbind can remove their listeners. unbind clears every field and may run only once.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.que;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QueFragment_ViewBinding implements Unbinder {
  private QueFragment target;

  private View filterButtonView;

  private View refreshButtonView;

  public QueFragment_ViewBinding(final QueFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not in the layout, so a
    // required view that is missing fails here rather than later.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'footerView'", AppCompatImageView.class);
    target.refreshIcon = Utils.findRequiredViewAsType(source, R.id.refreshIcon, "field 'refreshIcon'", AppCompatImageView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.filterButton, "field 'filterButton' and method 'onClicks'");
    target.filterButton = Utils.castView(view, R.id.filterButton, "field 'filterButton'", TextView.class);
    filterButtonView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // clicks, and this runs before onClicks applies its own 700 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshButton, "field 'refreshButton' and method 'onClicks'");
    target.refreshButton = view;
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    target.refreshTitle = Utils.findRequiredViewAsType(source, R.id.refreshTitle, "field 'refreshTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QueFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.listView = null;
    target.footerView = null;
    target.refreshIcon = null;
    target.swipeContainer = null;
    target.spinner = null;
    target.filterButton = null;
    target.refreshButton = null;
    target.refreshTitle = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
