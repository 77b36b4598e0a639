/*
 * Binds AttachedFragment's list and title views from its layout and sends back button clicks to
 * onClicks. unbind clears both fields and the back button listener, and throws if it is called a
 * second time.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

public class AttachedFragment_ViewBinding implements Unbinder {
  private AttachedFragment target;

  /**
   * Only the back button is kept, because it is the only view with a listener that unbind must
   * remove; the fragment has no field for it.
   */
  private View backButtonView;

  public AttachedFragment_ViewBinding(AttachedFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttachedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.actionBarTitleView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
