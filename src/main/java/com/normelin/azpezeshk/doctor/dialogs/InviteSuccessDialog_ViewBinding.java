/*
 * Looks up the required acceptButton in the source view and casts it to AppCompatButton, throwing
 * if the view is missing or has another class. unbind() throws IllegalStateException on every
 * call.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class InviteSuccessDialog_ViewBinding implements Unbinder {
  public InviteSuccessDialog_ViewBinding(InviteSuccessDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClick'");
    AppCompatButton acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", AppCompatButton.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
