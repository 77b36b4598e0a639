/*
 * Wires the activity's views and clicks. The constructor finds both buttons, the caller name and
 * the avatar by id, stores them in the activity's fields and routes clicks on both buttons to
 * onViewClicked. unbind undoes this once, clearing the fields and listeners.
 */
package com.normelin.azpezeshk.doctor.socket.ui.incoming;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IncomingCallActivity_ViewBinding implements Unbinder {
  private IncomingCallActivity target;

  private View acceptCallView;

  private View rejectCallView;

  public IncomingCallActivity_ViewBinding(final IncomingCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the layout lacks the id, so a
    // missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btnAcceptCall, "field 'btnAcceptCall' and method 'onViewClicked'");
    target.btnAcceptCall = Utils.castView(view, R.id.btnAcceptCall, "field 'btnAcceptCall'", ImageButton.class);
    acceptCallView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so
    // rapid taps run one handler at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRejectCall, "field 'btnRejectCall' and method 'onViewClicked'");
    target.btnRejectCall = Utils.castView(view, R.id.btnRejectCall, "field 'btnRejectCall'", ImageButton.class);
    rejectCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCallerName = Utils.findRequiredViewAsType(source, R.id.tvCallerName, "field 'tvCallerName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    IncomingCallActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAcceptCall = null;
    target.btnRejectCall = null;
    target.tvCallerName = null;
    target.imageView = null;

    // Removing the listeners keeps the views from holding on to the activity after unbinding.
    acceptCallView.setOnClickListener(null);
    acceptCallView = null;
    rejectCallView.setOnClickListener(null);
    rejectCallView = null;
  }
}
