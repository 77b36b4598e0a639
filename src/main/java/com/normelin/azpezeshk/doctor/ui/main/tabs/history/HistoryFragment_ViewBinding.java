/*
 * Connects a HistoryFragment to its inflated layout for ButterKnife. The constructor looks up four
 * views by id, stores them in the fragment's fields and routes archive-button clicks to onClicks,
 * and unbind undoes all of it. Each lookup fails with the quoted field or method name when its id
 * is absent, so the layout must contain every id.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Holds the archive button so unbind can detach its click listener.
   */
  private View view;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.footerView, "field 'imageView'", AppCompatImageView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.archiveButton, "method 'onClicks'");
    this.view = view;
    // DebouncingOnClickListener drops clicks that follow too closely, before onClicks applies its
    // own 700 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.listView = null;
    target.imageView = null;
    target.swipeContainer = null;

    view.setOnClickListener(null);
    view = null;
  }
}
