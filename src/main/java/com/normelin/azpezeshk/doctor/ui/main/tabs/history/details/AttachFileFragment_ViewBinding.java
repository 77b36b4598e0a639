/*
 * Connects AttachFileFragment's fields to the views in its inflated layout. Clicks on the attach
 * button, image view, accept button and close button are sent to onClicks. Each findRequiredView
 * lookup fails if its id is missing from the layout. unbind undoes all of this.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

public class AttachFileFragment_ViewBinding implements Unbinder {
  private AttachFileFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The close button has
   * no field on the fragment, so this is its only reference.
   */
  private View attachButtonView;
  private View closeButtonView;
  private View imageViewView;
  private View acceptButtonView;

  public AttachFileFragment_ViewBinding(AttachFileFragment target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    View view;
    view = Utils.findRequiredView(source, R.id.attachButton, "field 'attachButton' and method 'onClicks'");
    target.attachButton = view;
    attachButtonView = view;
    // ButterKnife's DebouncingOnClickListener adds its own debounce on top of the fragment's 700
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", AppCompatImageView.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.iconText, "field 'iconText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClicks'");
    // castView checks the view's type. If the layout holds a different type, the failure message
    // names the field.
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.descEdit = Utils.findRequiredViewAsType(source, R.id.descEdit, "field 'descEdit'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onClicks'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  /**
   * A second call throws. The fragment's fields are set to null so it stops referring to the
   * views, and the listeners are removed so the views stop referring to the fragment.
   */
  @Override
  public void unbind() {
    AttachFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.attachButton = null;
    target.iconView = null;
    target.iconText = null;
    target.imageView = null;
    target.descEdit = null;
    target.progressBar = null;
    target.acceptButton = null;

    attachButtonView.setOnClickListener(null);
    attachButtonView = null;
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
