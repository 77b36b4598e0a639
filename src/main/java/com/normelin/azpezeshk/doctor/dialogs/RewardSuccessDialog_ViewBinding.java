/*
 * Binds RewardSuccessDialog's accept button, score text and score-type text by id, and routes
 * button clicks to the dialog's onClick through ButterKnife's debouncing listener. A required
 * lookup fails with the quoted field name if an id is missing or the view type differs. unbind
 * nulls the fields and removes the click listener from the stored button view; a second call
 * throws.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RewardSuccessDialog_ViewBinding implements Unbinder {
  private RewardSuccessDialog target;
  /**
   * Held so unbind can detach the listener after the target's button field has been nulled.
   */
  private View acceptButtonView;

  public RewardSuccessDialog_ViewBinding(final RewardSuccessDialog target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", AppCompatButton.class);
    this.acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.scoreTypeView, "field 'scoreTypeView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardSuccessDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.acceptButton = null;
      target.scoreTypeView = null;
      target.scoreView = null;
      this.acceptButtonView.setOnClickListener(null);
      this.acceptButtonView = null;
    }
  }
}
