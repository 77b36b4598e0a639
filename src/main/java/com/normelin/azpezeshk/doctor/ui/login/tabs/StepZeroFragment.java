/*
 * Runs the first step, with a language choice and sign-up and login buttons that both depend on
 * the rules checkbox. A language tap stores "fa" or "en" through tabHelper, applies that locale to
 * the activity and calls scheduleRestart. When the box is checked, sign-up navigates to personal
 * info and login navigates to SIGN_IN. When it is unchecked, either button asks tabHelper for the
 * RULES action, and the result comes back in onEventDone as text that opens RulesActivity. One
 * lastClickTime gives every click handler a shared 700 ms guard.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.JustifyTextView;
import com.normelin.azpezeshk.doctor.ui.rules.RulesActivity;

import api.ActionType;
import app.util.LocaleUtils;

public class StepZeroFragment extends BaseTabFragment {
    private Unbinder unbinder;
    /**
     * Shared by the language, sign-up and login handlers, so a tap on any of them blocks the
     * others for 700 ms.
     */
    private long lastClickTime = 0;

    private int selectedIndex = -1;

    @BindView(R.id.headerView)
    JustifyTextView headerView;

    @BindView(R.id.imageView)
    View imageView;

    @BindView(R.id.rulesCheckBox)
    CheckBox rulesCheckBox;

    @BindView(R.id.rulesView)
    TextView rulesView;

    @BindView(R.id.persian)
    TextView persian;

    @BindView(R.id.english)
    TextView english;

    /**
     * Both language views call this method, and the clicked view's id picks the code.
     */
    @OnClick({R.id.persian, R.id.english})
    public void languageClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            switch (view.getId()) {
                case R.id.persian: {
                    tabHelper.setLanguage("fa");
                    break;
                }
                case R.id.english: {
                    tabHelper.setLanguage("en");
                    break;
                }
            }
            // Runs after either branch. If the id matches neither case, the stored language is
            // applied again unchanged.
            LocaleUtils.applyLocale(activity, tabHelper.getLanguage());
            scheduleRestart(activity);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateLanguageButtons(tabHelper.getLanguage());
    }

    /**
     * Any value other than "en" counts as Persian. The button for the current language is disabled
     * and grey, and the other is enabled in the accent colour. For example, "fa" disables persian
     * and highlights english.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step_zero, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Here the fields are unbound before super.onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consumeTouch always returns true, so touches that reach the root view stop there.
        rootView.setOnTouchListener(StepZeroFragment::consumeTouch);
        // The text size is given in scaled pixels, so it follows the user's font-size setting.
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerView.setLineSpacing(12);

        headerView.setTextColor(getResources().getColor(R.color.colorAccent));
        headerView.setText(getString(R.string.text_login_register_header));
    }

    @OnClick(R.id.signUpButton)
    public void onClicks() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            // Until the box is checked, the tap opens the rules instead of moving on.
            if (rulesCheckBox.isChecked()) {
                listener.navigate(ActionType.REGISTER_STEP_PERSONAL_INFO);
            } else {
                openRules();
            }
        }
    }

    @OnClick(R.id.loginButton)
    public void acceptButtonClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
            lastClickTime = SystemClock.elapsedRealtime();
            if (rulesCheckBox.isChecked()) {
                listener.navigate(ActionType.SIGN_IN);
            } else {
                openRules();
            }
        }
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Only a RULES result is handled. It is cast to String and passed to RulesActivity under the
     * extra key "object".
     */
    @Override
    public void onEventDone(ActionType actionType, Object result) {
        if (actionType == ActionType.RULES) {
            Intent rules = new Intent(tabHelper.getContext(), RulesActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .putExtra("object", (String) result);
            startActivity(rules);
        }
    }

    /**
     * The result arrives asynchronously through onEventDone, which opens the activity.
     */
    private void openRules() {
        tabHelper.requestAction(ActionType.RULES);
    }

}
