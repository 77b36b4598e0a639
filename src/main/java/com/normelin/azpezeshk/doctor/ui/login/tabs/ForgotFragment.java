/*
 * Runs the password-reset step: the user types a new password twice, the form is checked locally,
 * and a valid password is sent through tabHelper as FORGOT_PASS_STEP_SUBMIT. The accept button,
 * messageView and the field colours follow the form's state. Submitting puts the button in START,
 * any failure switches it to ERROR and shows the message, and typing into a field resets the
 * header. A server error arrives in onEvent and is shown without marking a field. onEventDone
 * opens a confirmation dialog whose confirm goes to the main screen. Views are bound in
 * onCreateView and unbound in onDestroy, and one click timestamp throttles both buttons.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import api.ActionType;

import app.util.AppUtils;
import app.util.InputValidator;
import app.util.TextWatcherAdapter;

import listeners.DialogCallback;

public class ForgotFragment extends BaseTabFragment {
  @BindView(R.id.parentView)
  View parentView;
  @BindView(R.id.messageView)
  TextView messageView;
  @BindView(R.id.passEdit)
  EditText passEdit;
  @BindView(R.id.rePassEdit)
  EditText rePassEdit;
  @BindView(R.id.acceptButton)
  LoadingButton acceptButton;
  private Unbinder unbinder;
  /**
   * Shared by both click handlers, so a tap on either button also blocks the other one for 700 ms.
   * Starting at 0 lets the first click through.
   */
  private long lastClickTime = 0;

  /**
   * Attached to rePassEdit's keyboard action. Only IME_ACTION_DONE is handled: it clears focus and
   * hides the keyboard, then submits. Returning false leaves every other action to the default
   * handling.
   */
  private boolean onPassEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      parentView.clearFocus();
      if (getActivity() != null) AppUtils.hideKeyboard(getActivity());
      submitForm();
      return true;
    }
    return false;
  }

  /* Clicks */
  private static boolean consumeTouch(View v, MotionEvent event) {
    // Set on parentView, so taps on empty background are consumed there and never reach views
    // underneath.
    return true; // consume touch, do nothing
  }

  @OnClick(R.id.acceptButton)
  public void acceptButton() {
    // Example: a click at 10 000 ms sets lastClickTime. A click at 10 500 ms gives 500 <= 700 and
    // is dropped, while one at 10 701 ms gives 701 and is handled.
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    submitForm();
  }

  @OnClick(R.id.backButton)
  public void backButton() {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    if (getActivity() != null) getActivity().onBackPressed();
  }

  /* Data */
  private void resetHeader() {
    // Restores the idle header by putting the button back to NORMAL and showing the default prompt
    // in grey, undoing what showError and submitForm set.
    acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
    if (messageView.getVisibility() == View.INVISIBLE) messageView.setVisibility(View.VISIBLE);
    messageView.setText(getString(R.string.text_pass_header));
    messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
  }

  /* Checks */
  private void submitForm() {
    // Both entries are trimmed first, so leading or trailing spaces never affect validity or the
    // match.
    String password = passEdit.getText().toString().trim();
    String rePassword = rePassEdit.getText().toString().trim();
    // Checks run in order and stop at the first failure: empty password, invalid password, empty
    // repeat, then mismatch. The second argument to showError picks which field turns red.
    if (TextUtils.isEmpty(password)) {
      showError(getString(R.string.error_pass_empty), 0);
    } else if (!InputValidator.isValidPassword(password)) {
      showError(getString(R.string.error_pass_wrong), 0);
    } else if (TextUtils.isEmpty(rePassword)) {
      showError(getString(R.string.error_pass_empty), 1);
    } else if (!password.equals(rePassword)) {
      showError(getString(R.string.error_re_pass_wrong), 1);
    } else {
      // The message is hidden and the button put into START before the request goes out, so a
      // reply through onEvent or onEventDone finds the button loading.
      if (messageView.getVisibility() == View.VISIBLE) messageView.setVisibility(View.INVISIBLE);
      acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
      tabHelper.sendRequest(ActionType.FORGOT_PASS_STEP_SUBMIT, password);
    }
  }

  /* Helpers */
  public void showError(String message, int which) {
    // Does nothing once the fragment is no longer added, or when messageView is null after
    // unbinding. which 0 reddens passEdit and 1 reddens rePassEdit; any other value, such as -1,
    // leaves both field colours alone.
    if (!isAdded()) return;
    if (messageView != null) {
      if (messageView.getVisibility() == View.INVISIBLE) messageView.setVisibility(View.VISIBLE);
      messageView.setText(message);
      acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
      if (which == 0) {
        passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
      } else if (which == 1) {
        rePassEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
      }
    }
  }

  @Override
  public void onEvent(ActionType what, Object object) {
    // The payload is cast to String, so error events must carry the message text. Passing -1 marks
    // neither field.
    showError((String) object, -1);
  }

  @Override
  public void onEventDone(ActionType what, Object object) {
    if (!isAdded()) return;
    // acceptButton becomes null after unbinding, so a late reply arriving after onDestroy stops
    // here.
    if (acceptButton == null) return;
    acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
    confirmationDialog.setContent(null, getString(R.string.dialog_change_pass_success), ActionType.ATTENTION);
    confirmationDialog.setConfirmText(getString(R.string.button_title_yes));
    // Cancelling the dialog keeps the user on this screen; only confirming moves to the main
    // screen.
    confirmationDialog.setCallback(new DialogCallback() {
      @Override public void onCancel() {
        //do nothing
      }

      @Override public void onConfirm() {
        goToMain();
      }
    });
    confirmationDialog.show();
  }

  /* Fragment Lifecycle */

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A non-empty edit clears the error header and returns the field to the accent colour.
    // Emptying a field leaves its colour as it was.
    passEdit.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0) {
          resetHeader();
          passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
        }
      }
    });
    rePassEdit.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0) {
          resetHeader();
          rePassEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
        }
      }
    });
    rePassEdit.setOnEditorActionListener((v, actionId, event) -> onPassEditorAction(v, actionId, event));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Binding is released only in onDestroy, so the bound view fields stay set until then.
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clears a START or ERROR state left over from before the fragment was paused.
    if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
  }
}
