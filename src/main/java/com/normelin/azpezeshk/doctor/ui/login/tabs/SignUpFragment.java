/*
 * Runs the registration tab: first and last name, certificate id, national code and a password
 * entered twice. A tap on the accept button, or Done on the repeat field, runs validateAndSubmit.
 * The first failed check shows a red message and reddens the matching field through showError. A
 * passing form puts the button into START and hands the values to the inherited tabHelper. Any
 * field edited to non-empty text restores the grey header through resetHeader. onEvent shows
 * returned text as an error, and onEventDone completes the button and navigates on.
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
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;

import api.ActionType;

import snackbar.SnackbarUtils;

import app.util.AppUtils;
import app.util.InputValidator;
import app.util.TextWatcherAdapter;

public class SignUpFragment extends BaseTabFragment {

    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.fNameEdit)
    EditText fNameEdit;
    @BindView(R.id.lNameEdit)
    EditText lNameEdit;
    @BindView(R.id.nCodeEdit)
    EditText nCodeEdit;
    @BindView(R.id.certificateEdit)
    EditText certificateEdit;
    @BindView(R.id.passEdit)
    EditText passEdit;
    @BindView(R.id.rePassEdit)
    EditText rePassEdit;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    @BindView(R.id.messageView)
    TextView messageView;

    /**
     * Set in onCreateView and used in onDestroy to clear the bound views.
     */
    private Unbinder unbinder;
    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime. It starts at 0, so the
     * first click passes once the device has been up more than 700 ms.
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
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Binding happens here, before onViewCreated and onActivityCreated, which use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each watcher acts only on non-empty text: it resets the header and turns its field from
        // red back to the accent colour. Clearing a field leaves any error showing.
        fNameEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    fNameEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        lNameEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    lNameEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        certificateEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    certificateEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        nCodeEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        passEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        rePassEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    resetHeader();
                    rePassEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentV2));
                }
            }
        });
        // Done on the last field drops focus, hides the keyboard and submits without reading or
        // updating lastClickTime. Returning true marks the action handled, and other actions
        // return false.
        rePassEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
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
    public void onResume() {
        super.onResume();
        // Puts the button back to NORMAL when the tab returns, for example after it was left in
        // START or COMPLETE before navigating away.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields, which is why showError and onEventDone check isAdded and
        // null before touching views.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void resetHeader() {
        // Runs on every non-empty edit, so it clears an ERROR button state and replaces any error
        // text with the grey sign-up header.
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
        if (messageView.getVisibility() == View.INVISIBLE)
            messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.text_sign_up_header_2));
        messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorTextGrey));
    }

    @OnClick(R.id.acceptButton)
    public void acceptButtonClick() {
        // Ignore clicks that come within 700 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            validateAndSubmit();
        }
    }

    private void validateAndSubmit() {
        // All six values are trimmed. Input of only spaces counts as empty, and a password's outer
        // spaces are dropped before it is checked, compared and sent.
        String fName = fNameEdit.getText().toString().trim();
        String lName = lNameEdit.getText().toString().trim();
        String certificateId = certificateEdit.getText().toString().trim();
        String nCode = nCodeEdit.getText().toString().trim();
        String pass = passEdit.getText().toString().trim();
        String rePass = rePassEdit.getText().toString().trim();
        // Checks run top to bottom and stop at the first failure. The second showError argument
        // picks the field to redden, 0 to 5 in form order. For example, a blank first name plus a
        // bad password reports only the first name.
        if (TextUtils.isEmpty(fName)) {
            showError(getString(R.string.error_f_name), 0);
        } else if (TextUtils.isEmpty(lName)) {
            showError(getString(R.string.error_l_name), 1);
        } else if (TextUtils.isEmpty(certificateId)) {
            showError(getString(R.string.error_certificateId_empty), 2);
        } else if (TextUtils.isEmpty(nCode)) {
            showError(getString(R.string.error_nCode_empty), 3);
        } else if (TextUtils.isDigitsOnly(nCode) && !InputValidator.isValidNationalId(nCode)) {
            showError(getString(R.string.error_nCode_wrong), 3);
        } else if (TextUtils.isEmpty(pass)) {
            showError(getString(R.string.error_pass_empty), 4);
        } else if (!InputValidator.isValidPassword(pass)) {
            showError(getString(R.string.error_pass_wrong), 4);
        } else if (TextUtils.isEmpty(rePass)) {
            // An empty repeat field reuses the empty-password message but reddens rePassEdit (5)
            // instead of passEdit.
            showError(getString(R.string.error_pass_empty), 5);
        } else if (!pass.equals(rePass)) {
            showError(getString(R.string.error_re_pass_wrong), 5);
        } else {
            if (messageView.getVisibility() == View.VISIBLE)
                messageView.setVisibility(View.INVISIBLE);
            // The message is hidden and the button shows START before the request. The argument
            // order nCode, certificateId, pass, fName, lName differs from the form order.
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
            tabHelper.submitRegister(ActionType.REGISTER_STEP_SUBMIT, nCode, certificateId, pass, fName, lName);
        }
    }

    private void showError(String message, int which) {
        // Does nothing when the fragment is detached or its views are unbound.
        if (isAdded() && messageView != null) {
            if (messageView.getVisibility() == View.INVISIBLE)
                messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.ERROR);
            messageView.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            // A which outside 0 to 5, such as the -1 from onEvent, reddens no field and only shows
            // the message.
            if (which == 0) {
                fNameEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            } else if (which == 1) {
                lNameEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            } else if (which == 2) {
                certificateEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            } else if (which == 3) {
                nCodeEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            } else if (which == 4) {
                passEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            } else if (which == 5) {
                rePassEdit.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            }
        }
    }

    @OnClick(R.id.backButton)
    public void backButton() {
        // Shares lastClickTime with acceptButtonClick, so back is ignored for 700 ms after an
        // accepted submit tap.
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (getActivity() != null)
                getActivity().onBackPressed();
        }
    }

    @Override
    public void onEvent(ActionType actionType, Object data) {
        // data is cast to String, so any other type throws ClassCastException. The text is shown
        // as an error with no field reddened.
        showError((String) data, -1);
    }

    @Override
    public void onEventDone(ActionType actionType, Object data) {
        if (isAdded() && acceptButton != null) {
            // Marks the button complete, then asks the inherited listener to move to
            // REGISTER_STEP_END. Skipped when detached or unbound.
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.COMPLETE);
            listener.navigate(ActionType.REGISTER_STEP_END);
        }
    }

    @Override
    public void showProgress() {
        // The host must be a LoginActivity, otherwise the cast throws ClassCastException.
        if (getActivity() != null && isAdded()) {
            ((LoginActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && isAdded()) {
            ((LoginActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        if (isAdded()) {
            // Shown as a snackbar on the root view, while validation errors go into messageView.
            SnackbarUtils.show(parentView, message);
        }
    }
}
