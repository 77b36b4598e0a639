/*
 * Unbinder that ButterKnife.bind returns for VisitPriceFragment. Its constructor fills the
 * fragment's annotated fields with views found in the inflated layout and sends accept-button
 * clicks to onClicks. unbind nulls those fields and removes the click listener, and it can succeed
 * only once.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitPriceFragment_ViewBinding implements Unbinder {
  private VisitPriceFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewAcceptButton;

  public VisitPriceFragment_ViewBinding(final VisitPriceFragment target, View source) {
    this.target = target;

    View view;
    // findViewById and findOptionalViewAsType leave a field null when the layout has no view with
    // that id.
    target.parentView = source.findViewById(R.id.parentView);
    target.videoHeader = source.findViewById(R.id.videoHeader);
    target.voiceHeader = source.findViewById(R.id.voiceHeader);
    target.chatHeader = source.findViewById(R.id.chatHeader);
    target.videoEdit = Utils.findOptionalViewAsType(source, R.id.videoEdit, "field 'videoEdit'", EditText.class);
    target.voiceEdit = Utils.findOptionalViewAsType(source, R.id.voiceEdit, "field 'voiceEdit'", EditText.class);
    target.chatEdit = Utils.findOptionalViewAsType(source, R.id.chatEdit, "field 'chatEdit'", EditText.class);
    target.percentEdit = Utils.findOptionalViewAsType(source, R.id.percentEdit, "field 'percentEdit'", EditText.class);
    target.videoSwitch = Utils.findOptionalViewAsType(source, R.id.videoSwitch, "field 'videoSwitch'", ToggleButton.class);
    target.voiceSwitch = Utils.findOptionalViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", ToggleButton.class);
    target.chatSwitch = Utils.findOptionalViewAsType(source, R.id.chatSwitch, "field 'chatSwitch'", ToggleButton.class);
    target.percentSwitch = Utils.findOptionalViewAsType(source, R.id.percentSwitch, "field 'percentSwitch'", ToggleButton.class);
    view = source.findViewById(R.id.acceptButton);
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    viewAcceptButton = view;
    // ButterKnife's debouncing listener filters repeated clicks before onClicks, which applies its
    // own 700 ms check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    VisitPriceFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.videoHeader = null;
    target.voiceHeader = null;
    target.chatHeader = null;
    target.videoEdit = null;
    target.voiceEdit = null;
    target.chatEdit = null;
    target.percentEdit = null;
    target.videoSwitch = null;
    target.voiceSwitch = null;
    target.chatSwitch = null;
    target.percentSwitch = null;
    target.acceptButton = null;

    viewAcceptButton.setOnClickListener(null);
    viewAcceptButton = null;
  }
}
