/*
 * A login form dialog that reads an nCode and a password and hands them to an InsuranceCallback
 * together with the remember choice. onCreate inflates and binds the views; it also sets up
 * watchers that undo the error state as the user types, and makes the keyboard's Done key on the
 * password field submit. Submitting, from Done or the accept button, trims both inputs and checks
 * them in a fixed order. It then either shows a single error in messageView and on the failing
 * field, or calls the listener and dismisses. The listener must be set before any submit or close,
 * since both call it without a null check.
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

import listeners.InsuranceCallback;

import app.util.AppUtils;
import app.util.InputValidator;
import app.util.TextWatcherAdapter;

public class InsuranceLoginDialog extends Dialog {

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;
    @BindView(R.id.rememberCheckBox)
    AppCompatCheckBox rememberCheckBox;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.messageView)
    TextView messageView;
    @BindView(R.id.usernameEdit)
    EditText nCodeEdit;
    @BindView(R.id.passEdit)
    EditText passEdit;

    private Activity activity;
    private InsuranceCallback listener;
    private long lastClickTime = 0L;
    /**
     * Value sent as the third submit argument; rememberButton flips it together with the checkbox.
     */
    private boolean rememberChecked;


    public InsuranceLoginDialog(Activity activity) {
        super(activity, R.style.ConfirmationDialog);
        this.activity = activity;
    }

    /**
     * Only the Done action is consumed: it clears focus, hides the keyboard and submits. Other
     * actions return false so their default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parentView.clearFocus();
            AppUtils.hideKeyboard(activity);
            submitLogin();
            return true;
        }

        return false;
    }

    /**
     * Undoes showError by putting the button back to NORMAL and restoring the grey header text;
     * the field colours are restored separately by each text watcher.
     */
    private void resetMessageView() {
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);

        messageView.setText(activity.getString(R.string.text_sign_in_header));
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
    }

    private void submitLogin() {
        String nCode = nCodeEdit.getText().toString().trim();
        String pass = passEdit.getText().toString().trim();

        // The first failing check wins, in this order: empty nCode, empty password, invalid
        // password. For example, when both fields are empty only the username error is shown.
        if (TextUtils.isEmpty(nCode)) {
            showError(activity.getString(R.string.error_username_empty), 0);
        } else if (TextUtils.isEmpty(pass)) {
            showError(activity.getString(R.string.error_pass_empty), 1);
        } else if (!InputValidator.isValidPassword(pass)) {
            showError(activity.getString(R.string.error_pass_wrong), 1);
        } else {
            // The message is hidden before the hand-off so it does not flash its old text while
            // the dialog closes.
            if (messageView.getVisibility() == View.VISIBLE) messageView.setVisibility(View.INVISIBLE);
            // The third argument is 1 when remember is on and 0 otherwise; the last argument is
            // always 0 from this dialog.
            listener.onSubmit(nCode, pass, rememberChecked ? 1 : 0, 0);
            dismiss();
        }
    }

    /**
     * type 0 turns the nCode field red and type 1 the password field; any other value colours
     * neither. The method returns early if the views are not bound yet.
     */
    private void showError(String message, int type) {
        if (messageView == null) return;

        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);

        messageView.setText(message);
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));

        if (type == 0) {
            nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
        } else if (type == 1) {
            passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
        }
    }

    public void setListener(InsuranceCallback listener) {
        this.listener = listener;
    }

    @OnClick({R.id.acceptButton, R.id.closeButton, R.id.rememberButton})
    public void onClick(View view) {
        // Same 700 ms debounce as elsewhere: a tap less than 700 ms after the last accepted one is
        // ignored and does not move the timestamp.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.closeButton:
                listener.onCancel();
                dismiss();
                break;

            case R.id.acceptButton:
                submitLogin();
                break;

            case R.id.rememberButton:
                // The checkbox is set from the old flag just before the flag flips, so the two end
                // up equal; for example, false gives a checked box and then a true flag.
                rememberCheckBox.setChecked(!rememberChecked);
                rememberChecked = !rememberChecked;
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must precede setContentView, and binding must follow it so the views
        // exist.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_insurance_login);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }

        // Any non-empty text clears the error state and recolours the field; deleting everything
        // leaves any error showing.
        passEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    resetMessageView();
                    passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });

        nCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    resetMessageView();
                    nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });

        // The Done listener is attached only to the password field, so pressing Done on the nCode
        // field does not submit.
        passEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
