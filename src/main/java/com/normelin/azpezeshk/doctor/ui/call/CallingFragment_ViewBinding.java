/*
 * Butter Knife binding for CallingFragment: it looks up the root, reject button, name text,
 * profile image and preview surface by id into the fragment's fields. It wires the reject button
 * to onViewClicked through a debouncing click listener. unbind nulls those fields, removes the
 * listener and throws if called twice.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallingFragment_ViewBinding implements Unbinder {
  private CallingFragment target;

  private View btnRejectCallView;

  public CallingFragment_ViewBinding(final CallingFragment target, View source) {
    this.target = target;

    View view;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    view = Utils.findRequiredView(source, R.id.btnRejectCall, "field 'btnRejectCall' and method 'onViewClicked'");
    // The field is a plain View, so no cast is needed; the same reference is kept for unbind.
    target.btnRejectCall = view;
    btnRejectCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.profileNameView = Utils.findRequiredViewAsType(source, R.id.profileNameView, "field 'profileNameView'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", AppCompatImageView.class);
    // A missing view for any of these ids makes construction throw, leaving the later fields
    // unset.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mPreview'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    CallingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.btnRejectCall = null;
    target.profileNameView = null;
    target.profileImage = null;
    target.mPreview = null;

    btnRejectCallView.setOnClickListener(null);
    btnRejectCallView = null;
  }
}
