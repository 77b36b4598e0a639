/*
 * Connects a ClubActivity to its layout: the constructor finds parentView and scoreView and sends
 * clicks on questionButton and backButton to clubButtonClick, and unbind undoes all of it. Each
 * lookup is required, so a missing view fails right away with a message naming the field or
 * method.
 */
package com.normelin.azpezeshk.doctor.ui.club;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClubActivity_ViewBinding implements Unbinder {
  private ClubActivity target;

  private View questionButtonView;

  private View backButtonView;

  /**
   * source is the view tree searched for every id, and the target reference is kept so unbind can
   * clear its fields.
   */
  public ClubActivity_ViewBinding(ClubActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.questionButton, "method 'clubButtonClick'");
    questionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clubButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'clubButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clubButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.scoreView = null;

    questionButtonView.setOnClickListener(null);
    questionButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
