/*
 * Binds VisitDetailsFragment's list and title views from an inflated layout, and sends back-button
 * clicks to its onClicks method. unbind undoes these bindings once.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

public class VisitDetailsFragment_ViewBinding implements Unbinder {
  private VisitDetailsFragment target;

  private View backButtonView;

  /**
   * The findRequired calls throw if an id is missing or has the wrong view type, and the quoted
   * description names the field in that error.
   */
  public VisitDetailsFragment_ViewBinding(final VisitDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    backButtonView = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding to onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VisitDetailsFragment target = this.target;
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.actionBarTitleView = null;

    // Removing the listener drops the button's reference to the fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
