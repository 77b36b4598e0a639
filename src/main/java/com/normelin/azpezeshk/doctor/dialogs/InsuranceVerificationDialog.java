/*
 * A dialog that takes a single code typed into otpEdit and passes it to an InsuranceCallback.
 * onCreate inflates and binds the views, clears the error state once text is typed, and makes the
 * keyboard's Done key submit. onStart opens the canSubmit gate, so Done or the accept button only
 * has an effect once the dialog has been shown. On submit, an empty trimmed code shows an error in
 * messageView and marks the button as ERROR. Otherwise the code goes to the listener as the first
 * argument and the dialog dismisses. The accept, close and remember clicks share a 700 ms
 * debounce, and the listener must be set before any of them.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import listeners.InsuranceCallback;

import app.util.AppUtils;
import app.util.TextWatcherAdapter;

public class InsuranceVerificationDialog extends Dialog {

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.messageView)
    TextView messageView;
    @BindView(R.id.countDownView)
    TextView countDownView;
    @BindView(R.id.reSendButton)
    TextView reSendButton;
    @BindView(R.id.otpEdit)
    EditText otpEdit;

    private Activity activity;
    private InsuranceCallback listener;
    private long lastClickTime = 0L;
    /**
     * submitOtp does nothing while this is false. It starts false and turns true when the dialog
     * shows.
     */
    private boolean canSubmit = false;


    public InsuranceVerificationDialog(Activity activity) {
        super(activity, R.style.ConfirmationDialog);
        this.activity = activity;
    }

    /**
     * Consumes only the Done action, clearing focus and hiding the keyboard before submitting;
     * other actions return false.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parentView.clearFocus();
            AppUtils.hideKeyboard(activity);
            submitOtp();
            return true;
        }

        return false;
    }

    /**
     * The text and colour are restored only when the button is out of NORMAL, that is after
     * showError; otherwise the message is just made visible again.
     */
    private void resetMessageView() {
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            messageView.setText(activity.getString(R.string.text_otp_insurance_dialog_desc));
            messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
        }

        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);
    }

    private void submitOtp() {
        // Closed until onStart runs, so any submit before the first show returns here without
        // reading the field.
        if (!canSubmit) return;

        String otp = otpEdit.getText().toString().trim();

        if (TextUtils.isEmpty(otp))
            showError(activity.getString(R.string.error_otp_empty), 0);
        else {
            // The message is hidden before the hand-off and dismissal.
            if (messageView.getVisibility() == View.VISIBLE) messageView.setVisibility(View.INVISIBLE);
            // The callback gets the trimmed code, a null second argument and zeros for both flags.
            listener.onSubmit(otp, null, 0, 0);
            dismiss();
        }
    }

    /**
     * Marks only messageView and the button; unlike the login dialog, it does not recolour the
     * input field.
     */
    private void showError(String message, int type) {
        if (messageView == null) return;

        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);

        messageView.setText(message);
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
    }

    public void setListener(InsuranceCallback listener) {
        this.listener = listener;
    }

    @OnClick({R.id.acceptButton, R.id.closeButton, R.id.rememberButton})
    public void onClick(View view) {
        // Taps less than 700 ms after the last accepted click are dropped without moving the
        // timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.closeButton:
                listener.onCancel();
                dismiss();
                break;

            case R.id.acceptButton:
                submitOtp();
                break;

            case R.id.rememberButton:
                // rememberButton does not submit the typed code; it sends null, null, 1, 1 and
                // leaves the dialog open.
                listener.onSubmit(null, null, 1, 1);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_insurance_verification);
        // Binding follows setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        otpEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only a non-empty field resets the error state; clearing the field to empty
                // leaves any error showing.
                if (s.length() > 0) {
                    resetMessageView();
                    otpEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });

        otpEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The code sent for this dialog can be submitted once it shows.
        canSubmit = true;
    }

}
