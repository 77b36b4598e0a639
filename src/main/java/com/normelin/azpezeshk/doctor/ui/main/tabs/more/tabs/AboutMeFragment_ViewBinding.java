package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import s1.ClickListener;
import s1.ViewFinder;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  private View acceptButtonView;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    target.parentView = ViewFinder.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.descEdit = ViewFinder.findRequiredViewAsType(source, R.id.descEdit, "field 'descEdit'", EditText.class);
    target.adviceEdit = ViewFinder.findRequiredViewAsType(source, R.id.adEdit, "field 'adviceEdit'", EditText.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = ViewFinder.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentView = null;
    target.descEdit = null;
    target.adviceEdit = null;
    target.acceptButton = null;

    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
