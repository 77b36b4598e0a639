/*
 * Binds StepTwoFragment's view fields to the views in the inflated layout and connects the resend,
 * accept and back views to the fragment's handler methods. The constructor does all lookups at
 * once, and unbind nulls the fields and removes the listeners. Each click goes through a
 * DebouncingOnClickListener before it reaches the fragment, where the handlers apply their own 700
 * ms guard.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StepTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StepTwoFragment target;

  /**
   * The three click views are kept only so that unbind can remove their listeners.
   */
  private View reSendButtonView;

  private View acceptButtonView;

  private View backButtonView;

  public StepTwoFragment_ViewBinding(final StepTwoFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is not in the layout, so every id here must exist.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.numOneEdit = Utils.findRequiredViewAsType(source, R.id.numOneEdit, "field 'numOneEdit'", EditText.class);
    target.numTwoEdit = Utils.findRequiredViewAsType(source, R.id.numTwoEdit, "field 'numTwoEdit'", EditText.class);
    target.numThreeEdit = Utils.findRequiredViewAsType(source, R.id.numThreeEdit, "field 'numThreeEdit'", EditText.class);
    target.numFourEdit = Utils.findRequiredViewAsType(source, R.id.numFourEdit, "field 'numFourEdit'", EditText.class);
    target.numFiveEdit = Utils.findRequiredViewAsType(source, R.id.numFiveEdit, "field 'numFiveEdit'", EditText.class);
    // One lookup serves as both the reSendButton field and the click target for the reSendButton
    // method.
    view = Utils.findRequiredView(source, R.id.reSendButton, "field 'reSendButton' and method 'reSendButton'");
    target.reSendButton = Utils.castView(view, R.id.reSendButton, "field 'reSendButton'", TextView.class);
    reSendButtonView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reSendButton();
      }
    });
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'acceptButton'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acceptButton();
      }
    });
    // The back button has no field in the fragment, only a handler, so the view is kept here
    // alone.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButton();
      }
    });
  }

  @Override
  public void unbind() {
    StepTwoFragment target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields is what makes the null checks in StepTwoFragment skip work
    // after unbind.
    target.parentView = null;
    target.numOneEdit = null;
    target.numTwoEdit = null;
    target.numThreeEdit = null;
    target.numFourEdit = null;
    target.numFiveEdit = null;
    target.reSendButton = null;
    target.messageView = null;
    target.countDownView = null;
    target.acceptButton = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener captured.
    reSendButtonView.setOnClickListener(null);
    reSendButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
