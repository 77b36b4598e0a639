/*
 * Butter Knife binding for CallEndFragment: it stores the bound root view in the fragment's
 * parentView and wires the four action buttons to OnClicks through debouncing click listeners. It
 * keeps each button so unbind can later remove its listener. unbind clears the field, detaches
 * every listener and throws if called a second time.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallEndFragment_ViewBinding implements Unbinder {
  private CallEndFragment target;

  private View recallButtonView;

  private View saveLaterButtonView;

  private View completeButtonView;

  private View endButtonView;

  public CallEndFragment_ViewBinding(final CallEndFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    // These buttons have no field in the fragment, so the view is kept only here for unbind; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.recallButton, "method 'OnClicks'");
    recallButtonView = view;
    // All four listeners call the same OnClicks, which picks the action from the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLaterButton, "method 'OnClicks'");
    saveLaterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeButton, "method 'OnClicks'");
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endButton, "method 'OnClicks'");
    endButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    CallEndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The only fragment field this binding sets.
    target.parentView = null;

    recallButtonView.setOnClickListener(null);
    recallButtonView = null;
    saveLaterButtonView.setOnClickListener(null);
    saveLaterButtonView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
    endButtonView.setOnClickListener(null);
    endButtonView = null;
  }
}
