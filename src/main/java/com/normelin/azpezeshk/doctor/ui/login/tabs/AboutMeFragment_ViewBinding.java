/*
 * Binds AboutMeFragment's parent view, two edit fields and accept button to its layout, and routes
 * taps on that button to onClicks. unbind nulls those fields and removes the click listener.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  private View acceptView;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.descEdit = Utils.findRequiredViewAsType(source, R.id.descEdit, "field 'descEdit'", EditText.class);
    target.adviceEdit = Utils.findRequiredViewAsType(source, R.id.adEdit, "field 'adviceEdit'", EditText.class);
    View view;
    // The button is looked up once and kept in acceptView, so unbind can still detach its listener
    // after target is cleared.
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptView = view;
    // DebouncingOnClickListener drops taps that follow too closely on another tap; this comes on
    // top of the 700 ms check inside onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeFragment target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.descEdit = null;
    target.adviceEdit = null;
    target.acceptButton = null;

    // Detaching the listener stops later taps from calling into a fragment whose views are gone.
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
