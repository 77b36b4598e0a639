/*
 * Connects MainActivity's layout views to its fields and routes clicks on the three header buttons
 * to onViewClicked. The constructor looks up each view by id in the given source and keeps the
 * clickable views so their listeners can be detached later. unbind clears every field and
 * listener, and it may run only once.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released.
   */
  private MainActivity target;

  /**
   * The notifications button view, kept so unbind can remove its click listener.
   */
  private View notifButtonView;

  /**
   * The settings button view, kept for the same reason.
   */
  private View settingButtonView;

  /**
   * The edit-image view, kept for the same reason.
   */
  private View editImageView;

  /**
   * Each lookup throws with the quoted description if the view is missing, and the AsType calls
   * also check the view's class.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.fragment_container = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragment_container'");
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.header1Layout = Utils.findRequiredView(source, R.id.header1Layout, "field 'header1Layout'");
    target.header2Layout = Utils.findRequiredView(source, R.id.header2Layout, "field 'header2Layout'");
    target.docImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'docImageView'", AppCompatImageView.class);
    target.statusToggleButton = Utils.findRequiredViewAsType(source, R.id.statusToggleButton, "field 'statusToggleButton'", ToggleButton.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
    target.docNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'docNameView'", TextView.class);
    target.docImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'docImageView2'", AppCompatImageView.class);
    target.statusToggleButton2 = Utils.findRequiredViewAsType(source, R.id.statusToggleButton2, "field 'statusToggleButton2'", ToggleButton.class);
    target.statusView2 = Utils.findRequiredViewAsType(source, R.id.statusView2, "field 'statusView2'", TextView.class);
    target.docNameView2 = Utils.findRequiredViewAsType(source, R.id.nameView2, "field 'docNameView2'", TextView.class);
    // For each clickable view, one lookup serves both the field and the listener, and the view
    // itself is kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.notifButton, "field 'notifButton' and method 'onViewClicked'");
    target.notifButton = Utils.castView(view, R.id.notifButton, "field 'notifButton'", AppCompatImageButton.class);
    notifButtonView = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach onViewClicked, which
    // applies its own 700 ms window as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onViewClicked(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingButton, "field 'settingButton' and method 'onViewClicked'");
    target.settingButton = Utils.castView(view, R.id.settingButton, "field 'settingButton'", AppCompatImageButton.class);
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onViewClicked(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.editImage, "field 'editImage' and method 'onViewClicked'");
    target.editImage = Utils.castView(view, R.id.editImage, "field 'editImage'", AppCompatImageView.class);
    editImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onViewClicked(clickEvent);
      }
    });
  }

  /**
   * A second call throws because target is already null. The field is nulled before the other
   * fields are cleared.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.fragment_container = null;
    target.bottomNavigationView = null;
    target.appbarLayout = null;
    target.progressBar = null;
    target.header1Layout = null;
    target.header2Layout = null;
    target.docImageView = null;
    target.statusToggleButton = null;
    target.statusView = null;
    target.docNameView = null;
    target.docImageView2 = null;
    target.statusToggleButton2 = null;
    target.statusView2 = null;
    target.docNameView2 = null;
    target.notifButton = null;
    target.settingButton = null;
    target.editImage = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding a
    // reference to the activity.
    notifButtonView.setOnClickListener(null);
    notifButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    editImageView.setOnClickListener(null);
    editImageView = null;
  }
}
