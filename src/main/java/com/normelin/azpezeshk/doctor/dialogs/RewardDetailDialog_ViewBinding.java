/*
 * Binds RewardDetailDialog's image, text and container views by id from the root view, and wires
 * the accept button to the dialog's onClick. A click first goes through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks, and then through onClick's own 700 ms check. unbind
 * nulls every bound field and detaches the click listener. It can run once; a second call throws.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RewardDetailDialog_ViewBinding implements Unbinder {
  private RewardDetailDialog target;
  /**
   * Kept separately so unbind can remove the click listener after target.acceptButton has been
   * cleared.
   */
  private View acceptButtonView;

  public RewardDetailDialog_ViewBinding(final RewardDetailDialog target, View source) {
    this.target = target;
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.usageView = Utils.findRequiredView(source, R.id.usageView, "field 'usageView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.iconType = Utils.findRequiredViewAsType(source, R.id.iconType, "field 'iconType'", AppCompatImageView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    target.scoreTypeView = Utils.findRequiredViewAsType(source, R.id.scoreTypeView, "field 'scoreTypeView'", TextView.class);
    target.headerTitleView = Utils.findRequiredViewAsType(source, R.id.headerTitleView, "field 'headerTitleView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    // Looked up first as a plain View, so one reference serves both the typed field and the click
    // listener. castView fails with the field name if the view is not an AppCompatButton.
    View view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClick'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", AppCompatButton.class);
    this.acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RewardDetailDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.parentView = null;
      target.usageView = null;
      target.imageView = null;
      target.iconType = null;
      target.scoreView = null;
      target.scoreTypeView = null;
      target.headerTitleView = null;
      target.titleView = null;
      target.descView = null;
      target.acceptButton = null;
      // Detaching here stops the button from keeping a listener that refers to the dialog after
      // unbind.
      this.acceptButtonView.setOnClickListener(null);
      this.acceptButtonView = null;
    }
  }
}
