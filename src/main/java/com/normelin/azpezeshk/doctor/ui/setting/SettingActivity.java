/*
 * Settings screen for changing the account email and password and for switching the app language
 * between Persian and English. Dagger injects the presenter, dialogs and analytics tracker in
 * onCreate, after ButterKnife has bound the views, and initViews then reads the presenter's token
 * to label the language. User input from the buttons and the keyboard Done action is validated
 * locally. Only valid input goes to the presenter. The presenter reports back through the
 * SettingView callbacks onSuccess and onError, which show a confirmation dialog, and through
 * showMessage for snackbars.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import api.ActionType;
import api.AnalyticsTracker;

import app.di.SettingComponent;
import app.di.module.NavigatorModule;
import app.util.AppUtils;
import app.util.InputValidator;
import app.util.LocaleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.SwipeDismissBaseActivity;

import settingview.SettingView;

import javax.inject.Inject;

import com.normelin.azpezeshk.doctor.app.di.module.SettingModule;

import picker.LanguageDialog;

import snackbar.SnackbarUtils;

public class SettingActivity extends SwipeDismissBaseActivity implements SettingView {

    @Inject
    ProgressDialogC progressDialog;

    @Inject
    ConfirmationDialog confirmationDialog;

    @Inject
    SettingPresenter presenter;

    @Inject
    AnalyticsTracker analyticsTracker;

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.backButton)
    View backButton;

    @BindView(R.id.langView)
    TextView langView;

    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;

    @BindView(R.id.mailEdit)
    EditText mailEdit;

    @BindView(R.id.oldPassEdit)
    EditText oldPassEdit;

    @BindView(R.id.passEdit)
    EditText passEdit;

    @BindView(R.id.rePassEdit)
    EditText rePassEdit;

    @BindView(R.id.showOldPassButton)
    AppCompatImageView showOldPassButton;

    @BindView(R.id.showPassButton)
    AppCompatImageView showPassButton;

    @BindView(R.id.showRePassButton)
    AppCompatImageView showRePassButton;

    /**
     * Each flag records whether its password field currently shows plain text; onClicks flips it
     * on every toggle press.
     */
    private boolean showOldPassword;
    private boolean showPassword;
    private boolean showRePassword;

    /**
     * Time of the last accepted click on the elapsedRealtime clock; onClicks uses it for its 700
     * ms gap.
     */
    private long lastClickTime = 0;

    private void initViews() {

        actionBarTitleView.setText(getString(R.string.drawer_tab_title_setting));

        rePassEdit.setOnEditorActionListener(this::onPasswordEditorAction);

        mailEdit.setOnEditorActionListener(this::onMailEditorAction);

        // The token holds the language code set by the language dialog, either "fa" or "en"; any
        // value other than "fa" is labelled English.
        if (presenter.getToken().equals("fa"))
            langView.setText(getString(R.string.persian));
        else
            langView.setText(getString(R.string.english));
    }

    /**
     * Pressing Done on the repeat-password field submits the password change; returning true
     * consumes the action, while other IME actions return false so default handling continues.
     */
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared and the keyboard hidden before submitting, so field errors and
            // dialogs are not covered by the keyboard.
            parentView.clearFocus();
            AppUtils.hideKeyboard(this);
            updatePassword();

            return true;
        }

        return false;
    }

    private boolean onMailEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            parentView.clearFocus();
            AppUtils.hideKeyboard(this);
            updateMail();

            return true;
        }

        return false;
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. For example, a valid new password with a different repeat fails only at the last
     * check. All three values are trimmed first, so whitespace-only input counts as empty.
     */
    private void updatePassword() {
        String oldPassText = oldPassEdit.getText().toString().trim();
        String passText = passEdit.getText().toString().trim();
        String rePassText = rePassEdit.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassText)) {
            oldPassEdit.setError(getString(R.string.error_old_pass_empty));
        } else if (TextUtils.isEmpty(passText)) {
            passEdit.setError(getString(R.string.error_pass_empty));
        } else if (!InputValidator.isValidPassword(passText)) {
            passEdit.setError(getString(R.string.error_pass_wrong));
        } else if (TextUtils.isEmpty(rePassText)) {
            rePassEdit.setError(getString(R.string.error_pass_empty));
        } else if (!passText.equals(rePassText)) {
            rePassEdit.setError(getString(R.string.error_re_pass_wrong));
        } else {
            // Only input that passes every check reaches the presenter, which receives the old and
            // new password tagged CHANGE_PASS.
            presenter.changePassword(ActionType.CHANGE_PASS, oldPassText, passText);
        }
    }

    private void updateMail() {
        String mailText = mailEdit.getText().toString().trim();

        // An empty email is reported with a snackbar rather than a field error; no format check is
        // made here before sending.
        if (TextUtils.isEmpty(mailText)) {
            showMessage(getString(R.string.error_mail_empty));
        } else {
            presenter.changeEmail(ActionType.PUT_MAIL, mailText);
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        SnackbarUtils.showSnackbar(parentView, message);
    }

    @Override
    public void onError(ActionType actionType, Object data) {
        // The error data is cast to String, so callers of onError must pass the message text as
        // data.
        confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
        confirmationDialog.setRequestCode(17);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.show();
    }

    @Override
    public void onSuccess(ActionType actionType, Object data) {

        // Both update actions share one success message; any other action type reaching here shows
        // nothing.
        switch (actionType) {

            case PUT_MAIL:
            case CHANGE_PASS:
                confirmationDialog.setContent(null, getString(R.string.dialog_desc_update_profile_success), ActionType.WARNING);
                confirmationDialog.show();
                break;

        }

    }

    @OnClick({R.id.backButton, R.id.langView, R.id.showOldPassButton, R.id.showPassButton, R.id.showRePassButton, R.id.acceptButton, R.id.mailUpdateButton})
    public void onClicks(View view) {

        // Same 700 ms gate as elsewhere: lastClickTime moves only on an accepted click. For
        // example, clicks at 1000, 1500 and 1800 ms give accepted, ignored, accepted, because 1800
        // is 800 ms after 1000.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700)
            return;

        lastClickTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.langView: {
                LanguageDialog languageDialog = new LanguageDialog(this);
                languageDialog.setListener(new LanguageDialog.LanguageListener() {
                    @Override
                    public void onFarsiSelected() {
                        // The new language code is stored first, so the getToken call on the next
                        // line passes that code to the locale update before the activity restarts.
                        presenter.setToken("fa");
                        LocaleUtils.updateLocale(presenter.getActivity(),presenter.getToken());
                        restartAfterDelay(presenter.getActivity());
                    }

                    @Override
                    public void onEnglishSelected() {
                        presenter.setToken("en");
                        LocaleUtils.updateLocale(presenter.getActivity(),presenter.getToken());
                        restartAfterDelay(presenter.getActivity());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                languageDialog.show();
                break;
            }
            case R.id.mailUpdateButton:
                updateMail();
                break;
            case R.id.showOldPassButton:
                // When the text is shown, pressing again restores masked password input; otherwise
                // the field switches to visible-password input and the icon changes to match.
                if (showOldPassword) {
                    oldPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showOldPassButton.setImageResource(R.drawable.ic_pass_open);
                } else {
                    oldPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showOldPassButton.setImageResource(R.drawable.ic_pass_close);
                }
                showOldPassword = !showOldPassword;
                // Moving the cursor to the end keeps it after the existing text once the input
                // type has been swapped.
                oldPassEdit.setSelection(oldPassEdit.length());
                break;
            case R.id.showPassButton:
                if (showPassword) {
                    passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPassButton.setImageResource(R.drawable.ic_pass_open);
                } else {
                    passEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPassButton.setImageResource(R.drawable.ic_pass_close);
                }
                showPassword = !showPassword;
                passEdit.setSelection(passEdit.length());
                break;
            case R.id.showRePassButton:
                if (showRePassword) {
                    rePassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showRePassButton.setImageResource(R.drawable.ic_pass_open);
                } else {
                    rePassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showRePassButton.setImageResource(R.drawable.ic_pass_close);
                }
                showRePassword = !showRePassword;
                rePassEdit.setSelection(rePassEdit.length());
                break;
            case R.id.acceptButton:
                updatePassword();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);

        // Injection happens after ButterKnife.bind and before the presenter is used below;
        // presenter, dialogs and tracker are null until this call completes.
        SettingComponent.newBuilder()
                .appModule(new NavigatorModule(this))
                .settingModule(new SettingModule(this, this))
                .serviceComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);

        // The tracker is handed to the presenter here, after injection, instead of being given at
        // construction.
        presenter.setAnalyticsTracker(analyticsTracker);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the presenter on destroy lets it release whatever it holds for this screen.
        presenter.dispose();
    }

    @Override
    public void onResume() {
        // Each return to the screen triggers the presenter's INSURANCE_CHECKER call before the
        // superclass resume, and focus is cleared so no field starts focused.
        presenter.loginInsurance(ActionType.INSURANCE_CHECKER);

        parentView.clearFocus();

        super.onResume();
    }
}
