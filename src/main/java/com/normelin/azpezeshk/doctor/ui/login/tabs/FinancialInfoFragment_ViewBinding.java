/*
 * Wires a FinancialInfoFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches listeners that call back into the
 * fragment, while unbind undoes all of this. Four card-number edit fields each get a TextWatcher
 * that passes only afterTextChanged on to its own numbered handler, and clicks on the accept
 * button go to onClicks. The binder keeps its own reference to every view it attached a listener
 * to. This lets it detach those listeners after the fragment's fields have been cleared. unbind
 * must run at most once per binder.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinancialInfoFragment_ViewBinding implements Unbinder {
  private FinancialInfoFragment target;

  /**
   * Kept apart from target.cc1Edit because unbind clears the fragment's field but still needs this
   * view to remove cc1Watcher. The other ccN view and watcher pairs follow the same pattern.
   */
  private View cc1View;

  private TextWatcher cc1Watcher;

  private View cc2View;

  private TextWatcher cc2Watcher;

  private View cc3View;

  private TextWatcher cc3Watcher;

  private View cc4View;

  private TextWatcher cc4Watcher;

  private View acceptButtonView;

  public FinancialInfoFragment_ViewBinding(FinancialInfoFragment target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so a layout missing any of these ids cannot be bound.
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.ccView = Utils.findRequiredViewAsType(source, R.id.ccView, "field 'ccView'", TextView.class);
    View view;
    // One lookup serves both the field and the watcher, which is why the description names both
    // the field and the handler method.
    view = Utils.findRequiredView(source, R.id.cc1Edit, "field 'cc1Edit' and method 'onCardNumberTextChanged1'");
    target.cc1Edit = Utils.castView(view, R.id.cc1Edit, "field 'cc1Edit'", EditText.class);
    cc1View = view;
    // The anonymous watcher captures target. Only afterTextChanged forwards anything, so the
    // fragment sees each edit after it has been applied to the text.
    cc1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardNumberTextChanged1(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cc1Watcher);
    view = Utils.findRequiredView(source, R.id.cc2Edit, "field 'cc2Edit' and method 'onCardNumberTextChanged2'");
    target.cc2Edit = Utils.castView(view, R.id.cc2Edit, "field 'cc2Edit'", EditText.class);
    cc2View = view;
    cc2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardNumberTextChanged2(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cc2Watcher);
    view = Utils.findRequiredView(source, R.id.cc3Edit, "field 'cc3Edit' and method 'onCardNumberTextChanged3'");
    target.cc3Edit = Utils.castView(view, R.id.cc3Edit, "field 'cc3Edit'", EditText.class);
    cc3View = view;
    cc3Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardNumberTextChanged3(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cc3Watcher);
    view = Utils.findRequiredView(source, R.id.cc4Edit, "field 'cc4Edit' and method 'onCardNumberTextChanged4'");
    target.cc4Edit = Utils.castView(view, R.id.cc4Edit, "field 'cc4Edit'", EditText.class);
    cc4View = view;
    cc4Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardNumberTextChanged4(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cc4Watcher);
    // shEdit is bound as a plain field with no listener, so unbind only has to null it.
    target.shEdit = Utils.findRequiredViewAsType(source, R.id.shEdit, "field 'shEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
    acceptButtonView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks until it
    // re-enables itself on the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks();
      }
    });
  }

  @Override
  public void unbind() {
    FinancialInfoFragment target = this.target;
    // Because target is nulled just below, a second unbind call lands in this branch and throws
    // instead of working on cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.parentView = null;
    target.ccView = null;
    target.cc1Edit = null;
    target.cc2Edit = null;
    target.cc3Edit = null;
    target.cc4Edit = null;
    target.shEdit = null;
    target.acceptButton = null;

    ((TextView) cc1View).removeTextChangedListener(cc1Watcher);
    cc1Watcher = null;
    cc1View = null;
    ((TextView) cc2View).removeTextChangedListener(cc2Watcher);
    cc2Watcher = null;
    cc2View = null;
    ((TextView) cc3View).removeTextChangedListener(cc3Watcher);
    cc3Watcher = null;
    cc3View = null;
    ((TextView) cc4View).removeTextChangedListener(cc4Watcher);
    cc4Watcher = null;
    cc4View = null;
    // Clearing the click listener likewise releases the anonymous listener that captures the
    // fragment.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
