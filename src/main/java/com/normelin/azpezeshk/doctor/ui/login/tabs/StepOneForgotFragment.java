/*
 * Runs the first forgot-password tab, where a national code is entered. The accept button or the
 * keyboard's Done action runs validateAndSubmit. That either shows an error in messageView or sets
 * the button to START and passes the code to tabHelper.submitForgotPassword. Typing non-empty text
 * restores the grey header and normal button. onEvent shows returned text as an error, and
 * onEventDone marks the button complete and navigates to FORGOT_PASS_STEP_VALIDATION.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class StepOneForgotFragment extends BaseTabFragment {

    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.nCodeEdit)
    EditText nCodeEdit;
    @BindView(R.id.messageView)
    TextView messageView;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    private Unbinder unbinder;
    /**
     * Shared by acceptButton and backButton, so either is ignored within 700 ms of an accepted
     * click on the other.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_pass_otp, container, false);
        // Fields are bound here, before onViewCreated and onActivityCreated use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Only non-empty text resets the header and turns the field from red back to the
                // accent colour. Deleting everything keeps the current message.
                if (editable.length() > 0) {
                    resetHeader();
                    nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        // Done submits without going through the 700 ms check. Returning true marks the action
        // handled, and any other action returns false.
        nCodeEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                parentView.clearFocus();
                if (getActivity() != null) {
                    AppUtils.hideKeyboard(getActivity());
                }
                validateAndSubmit();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consume all touches on the root view
        parentView.setOnTouchListener((view1, motionEvent) -> true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the bound fields are null, which showError and onEventDone guard against.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets a button left in START, ERROR or COMPLETE when the tab comes back into view.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
    }

    private void resetHeader() {
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);
        // After each non-empty edit, the grey header replaces any error text.
        messageView.setText(getString(R.string.text_n_code_header));
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
    }

    @OnClick(R.id.acceptButton)
    public void acceptButton() {
        // Ignore clicks that come within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            validateAndSubmit();
        }
    }

    /**
     * Only an all-digit entry goes through isValidNationalId, as on the sign-in tab. Entries
     * containing other characters are submitted unchecked. The value is trimmed before it is sent.
     */
    private void validateAndSubmit() {
        String nCode = nCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nCode)) {
            showError(getString(R.string.error_nCode_empty));
        } else if (TextUtils.isDigitsOnly(nCode) && !InputValidator.isValidNationalId(nCode)) {
            showError(getString(R.string.error_nCode_wrong));
        } else {
            // Success hides any message and puts the button into START while the code goes out
            // with FORGOT_PASS_STEP_OTP.
            if (messageView.getVisibility() == View.VISIBLE)
                messageView.setVisibility(View.INVISIBLE);
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
            tabHelper.submitForgotPassword(ActionType.FORGOT_PASS_STEP_OTP, nCode);
        }
    }

    /**
     * Takes no field index, since nCodeEdit is the only field to redden. Does nothing when
     * detached or unbound. It leaves the message colour unchanged, so the text keeps whatever
     * colour messageView last had.
     */
    public void showError(String message) {
        if (isAdded() && messageView != null) {
            if (messageView.getVisibility() == View.INVISIBLE)
                messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
            nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
        }
    }

    @OnClick(R.id.backButton)
    public void backButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (getActivity() != null)
                getActivity().onBackPressed();
        }
    }

    @Override
    public void onEvent(ActionType actionType, Object data) {
        // data must be a String, and any other type throws ClassCastException.
        showError((String) data);
    }

    @Override
    public void onEventDone(ActionType actionType, Object data) {
        // Navigation happens only while the fragment is added and still bound.
        if (isAdded() && acceptButton != null) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.COMPLETE);
            listener.navigate(ActionType.FORGOT_PASS_STEP_VALIDATION);
        }
    }


}
