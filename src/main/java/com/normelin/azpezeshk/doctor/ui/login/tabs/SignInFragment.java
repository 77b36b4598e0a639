/*
 * Signs the user in with a national code and password. Input is checked locally, then
 * tabHelper.sendLoginRequest sends a LOGIN request, and the reply comes back through onEvent as
 * error text or through onEventDone as success, which goes to the main screen. The fragment also
 * switches the app language between "en" and "fa": it stores the choice in tabHelper, applies the
 * locale and schedules a restart. It also toggles password visibility. Errors show as red text in
 * messageView and in the offending field, and any non-empty edit resets them. All click handlers
 * share one timestamp, so only one click in any 700 ms window takes effect.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import app.util.LocaleUtils;
import app.util.TextWatcherAdapter;

@SuppressLint({"NonConstantResourceId"})
public class SignInFragment extends BaseTabFragment {
  @BindView(R.id.parentView)
  View parentView;
  @BindView(R.id.messageView)
  TextView messageView;
  @BindView(R.id.nCodeEdit)
  EditText nCodeEdit;
  @BindView(R.id.passEdit)
  EditText passEdit;
  @BindView(R.id.showButton)
  AppCompatImageView showButton;
  @BindView(R.id.acceptButton)
  LoadingButton acceptButton;
  @BindView(R.id.persian)
  TextView persian;
  @BindView(R.id.english)
  TextView english;
  private Unbinder unbinder;
  // Shared by all four click handlers; for example, tapping forgot 300 ms after accept is ignored.
  private long lastClickTime = 0;
  // false means the password is masked; showButtonClick flips it after each change.
  private boolean showPassword;

  // Keyboard Done on passEdit hides the keyboard through the host activity and submits the form.
  // Other actions return false so the default handling applies.
  private boolean onPassEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      parentView.clearFocus();
      AppUtils.hideKeyboard(tabHelper.getHostActivity());
      submitForm();
      return true;
    }
    return false;
  }

  // Set on parentView, so taps on empty background are consumed there and never reach views
  // underneath.
  private static boolean consumeTouch(View v, MotionEvent event) {
    return true; // consume touch, do nothing
  }

  // The button for the current language is disabled and grey, and the other is enabled and in the
  // accent colour. Any value other than "en" shows the Persian state, and a null language would
  // throw here.
  private void updateLanguageButtons(String language) {
    if (language.equals("en")) {
      persian.setEnabled(true);
      english.setEnabled(false);
      persian.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
      english.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
    } else {
      persian.setEnabled(false);
      english.setEnabled(true);
      persian.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
      english.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
    }
  }

  // Puts back the default sign-in prompt in grey and returns the button to NORMAL after an error.
  private void resetHeader() {
    acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
    if (messageView.getVisibility() == View.INVISIBLE) messageView.setVisibility(View.VISIBLE);
    messageView.setText(getString(R.string.text_sign_in_header));
    messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
  }

  /* Checks */
  private void submitForm() {
    String nCode = nCodeEdit.getText().toString().trim();
    String password = passEdit.getText().toString().trim();
    // Stops at the first failure. The national-code check applies only to digit-only input, so
    // "ab12" skips it and goes on to the password checks, while "123" must pass isValidNationalId.
    if (TextUtils.isEmpty(nCode)) {
      showError(getString(R.string.error_nCode_empty), 0);
    } else if (TextUtils.isDigitsOnly(nCode) && !InputValidator.isValidNationalId(nCode)) {
      showError(getString(R.string.error_nCode_wrong), 0);
    } else if (TextUtils.isEmpty(password)) {
      showError(getString(R.string.error_pass_empty), 1);
    } else if (!InputValidator.isValidPassword(password)) {
      showError(getString(R.string.error_pass_wrong), 1);
    } else {
      // The message is hidden and the button set to START before sending, so the reply handlers
      // find the button loading.
      if (messageView.getVisibility() == View.VISIBLE) messageView.setVisibility(View.INVISIBLE);
      acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
      tabHelper.sendLoginRequest(ActionType.LOGIN, nCode, password);
    }
  }

  /* Helpers */
  private void showError(String message, int which) {
    // Unlike the reset header, an error also turns messageView red. which 0 marks nCodeEdit, 1
    // marks passEdit, and the -1 used for server errors marks neither.
    if (!isAdded()) return;
    if (messageView != null) {
      if (messageView.getVisibility() == View.INVISIBLE) messageView.setVisibility(View.VISIBLE);
      messageView.setText(message);
      acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
      messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
      if (which == 0) {
        nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
      } else if (which == 1) {
        passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
      }
    }
  }

  @Override
  public void onEventDone(ActionType what, Object object) {
    if (!isAdded()) return;
    // Only LOGIN is handled; other done events are ignored. The button shows COMPLETE before
    // leaving for the main screen.
    switch (what) {
      case LOGIN:
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.COMPLETE);
        goToMain();
        break;
    }
  }

  @Override
  public void onEvent(ActionType what, Object object) {
    if (!isAdded()) return;
    // The payload is cast to String, so error events must carry the message text.
    showError((String) object, -1);
  }

  /* Clicks */
  @OnClick(R.id.acceptButton)
  public void acceptButtonClick() {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    submitForm();
  }

  @OnClick(R.id.forgotButton)
  public void forgotButtonClick() {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    listener.navigate(ActionType.FORGOT_PASS_STEP_OTP);
  }

  /* Clicks */
  @OnClick({R.id.persian, R.id.english})
  public void languageClick(View v) {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    // Any other id leaves the stored language unchanged, but the locale is still applied again and
    // a restart still scheduled.
    switch (v.getId()) {
      case R.id.english:
        tabHelper.setLanguage("en");
        break;
      case R.id.persian:
        tabHelper.setLanguage("fa");
        break;
    }
    LocaleUtils.applyLocale(activity, tabHelper.getLanguage());
    scheduleRestart(activity);
  }

  @OnClick(R.id.showButton)
  public void showButtonClick() {
    if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) return;
    lastClickTime = SystemClock.elapsedRealtime();
    // Example: starting from false, the first tap sets the visible-password type and the close
    // icon, then sets showPassword to true. A second tap restores the masked text-password type
    // and the open icon.
    if (showPassword) {
      passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      showButton.setImageResource(R.drawable.ic_pass_open);
    } else {
      passEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      showButton.setImageResource(R.drawable.ic_pass_close);
    }
    showPassword = !showPassword;
    // Places the cursor after the last character once the input type has changed.
    passEdit.setSelection(passEdit.length());
  }

  /* Fragment Lifecycle */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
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
    // A non-empty edit clears the error header and recolours the field. Emptying a field leaves
    // its colour as it was.
    passEdit.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0) {
          resetHeader();
          passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
        }
      }
    });

    nCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (s.length() > 0) {
          resetHeader();
          nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
        }
      }
    });

    passEdit.setOnEditorActionListener((v, actionId, event) -> onPassEditorAction(v, actionId, event));
    // Makes the language buttons match tabHelper's stored language each time the activity is
    // created.
    updateLanguageButtons(tabHelper.getLanguage());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resets a COMPLETE, START or ERROR state, for example on coming back from another screen.
    if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL)
      acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
  }
}
