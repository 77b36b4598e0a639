/*
 * Connects a DegreesFragment to its inflated layout: the constructor looks up parentView,
 * acceptButton and listView by id in source, stores them on the fragment, and sends acceptButton's
 * clicks to the fragment's onClicks. unbind undoes this by clearing those fields and the click
 * listener.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DegreesFragment_ViewBinding implements Unbinder {
  private DegreesFragment target;

  private View acceptButtonView;

  public DegreesFragment_ViewBinding(final DegreesFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = view;
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
  }

  @Override
  public void unbind() {
    DegreesFragment target = this.target;
    // target is read and then cleared before the fields, so a second unbind finds null and throws;
    // each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.acceptButton = null;
    target.listView = null;

    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
