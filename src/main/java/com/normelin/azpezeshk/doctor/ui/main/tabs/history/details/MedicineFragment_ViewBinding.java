/*
 * Connects MedicineFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, checks the view's type and stores it into the fragment,
 * and it routes back, add and upload clicks to onClicks. The clickable views are also kept here,
 * so that unbind can detach their listeners after setting the fragment's fields to null. unbind
 * may run only once.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MedicineFragment_ViewBinding implements Unbinder {
  private MedicineFragment target;

  private View viewBackButton;

  private View viewAddButton;

  private View viewUploadButton;

  /**
   * Utils.findRequiredView throws when the id is missing and uses the quoted text to name the
   * field; the AsType variants also check the view's class.
   */
  public MedicineFragment_ViewBinding(final MedicineFragment target, View source) {
    this.target = target;

    View view;
    target.attachLayout = Utils.findRequiredView(source, R.id.attachLayout, "field 'attachLayout'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    target.attachListView = Utils.findRequiredViewAsType(source, R.id.attachListView, "field 'attachListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClicks'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", AppCompatImageButton.class);
    viewBackButton = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before onClicks applies its own
    // 700 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onClicks'");
    target.addButton = view;
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadButton, "field 'uploadButton' and method 'onClicks'");
    target.uploadButton = view;
    viewUploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedicineFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachLayout = null;
    target.listView = null;
    target.attachListView = null;
    target.backButton = null;
    target.actionBarTitleView = null;
    target.addButton = null;
    target.uploadButton = null;

    // Removing the listeners drops their references to the fragment together with the held views.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewUploadButton.setOnClickListener(null);
    viewUploadButton = null;
  }
}
