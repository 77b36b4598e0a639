/*
 * Binds the support screen's views to the fragment's fields and routes the close button to
 * onClicks. Each view must exist in the layout with the expected type, or the constructor throws.
 * unbind() nulls those fields and clears the close button's listener, and it may be called only
 * once.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ViewPagerCustomDuration;

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  private View viewCloseButton;

  /**
   * Every lookup is required, so a missing or wrongly typed view throws here.
   */
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.slideSupport = Utils.findRequiredView(source, R.id.slideSupport, "field 'slideSupport'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
    target.navListView = Utils.findRequiredViewAsType(source, R.id.navListView, "field 'navListView'", RecyclerView.class);
    target.navTitleView = Utils.findRequiredViewAsType(source, R.id.navTitleView, "field 'navTitleView'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPagerCustomDuration.class);
    // The close button has no fragment field; it is kept only in viewCloseButton so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClicks'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        // The clicked view is passed on because onClicks switches on its id.
        target.onClicks(p);
      }
    });
  }

  @Override
  public void unbind() {
    SupportFragment target = this.target;
    // A second unbind() throws because this.target was already set to null below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.parentView = null;
    target.slideSupport = null;
    target.listView = null;
    target.navListView = null;
    target.navTitleView = null;
    target.pager = null;

    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
