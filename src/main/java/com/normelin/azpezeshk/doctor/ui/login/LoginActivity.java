/*
 * Hosts the sign-in, registration and password-recovery screens in one container and swaps
 * fragments as navigate receives ActionType values. Each action maps to an index into
 * fragmentClasses, which picks the fragment to build by reflection. For registration steps it also
 * sets the action bar title and the progress step. Back presses go the other way: the current
 * fragment decides which title and progress step to restore, then LoginFlowController decides
 * whether to finish before popping. The component built in onCreate supplies the presenter and
 * dialogs, which back handling, progress and the link dialog rely on.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.stepprogress.StepProgressView;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.login.tabs.AboutMeFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.CategoryFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.FinancialInfoFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.ForgotFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.LastStepFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.SignInFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepOneForgotFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepOneFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepTwoForgotFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepZeroFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.VisitPriceFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.WorkCalendarFragment;

import app.di.LoginComponentFactory;

import loginmodules.LoginConfigModule;
import loginmodules.LoginModule;

import api.ActionType;
import api.ServiceLocator;

import app.util.AppUtils;

import views.LoginView;
import listeners.FragmentListener;

@SuppressLint("NonConstantResourceId")

public class LoginActivity extends BaseActivity implements
        LoginView,
        FragmentListener {
    /**
     * Index into fragmentClasses of the last requested screen. For registration steps, stepIndex −
     * 2 is also the progress position.
     */
    private int stepIndex = 0;
    /**
     * Elapsed-realtime milliseconds of the last accepted navigate call, used by the 700 ms
     * throttle.
     */
    private long lastClickTime = 0;

    /**
     * Null until setBackListener is called. It is used only when leaving WorkCalendarFragment
     * while finance is pending, so that path needs a registered listener.
     */
    private BackListener backListener;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.stepProgress)
    StepProgressView stepProgress;

    /**
     * These three fields are package-private so LoginActivityFieldSetter, in the same package, can
     * assign them.
     */
    ProgressDialogC progressDialog;
    ConfirmationDialog confirmationDialog;
    LoginFlowController presenter;


    /**
     * The order matters: each position equals the stepIndex navigate assigns, from
     * StepZeroFragment at 0 to ForgotFragment at 11. Registration steps 2 to 8 map to progress
     * positions 0 to 6.
     */
    private Class<?>[] fragmentClasses = {
            StepZeroFragment.class,
            SignInFragment.class,
            StepOneFragment.class,
            VisitPriceFragment.class,
            AboutMeFragment.class,
            CategoryFragment.class,
            WorkCalendarFragment.class,
            FinancialInfoFragment.class,
            LastStepFragment.class,
            StepOneForgotFragment.class,
            StepTwoForgotFragment.class,
            ForgotFragment.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding runs after setContentView, so the layout's views exist to be looked up.
        ButterKnife.bind(this);

        LoginComponentFactory.builder()
                .configModule(new LoginConfigModule(this))
                .loginModule(new LoginModule(this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);

        showFirstStep();
    }

    private void showFirstStep() {
        try {
            // Always builds fragmentClasses[0]. The tag reads stepIndex, which is still 0 here, so
            // both name StepZeroFragment. If reflection fails, the stack trace is printed and the
            // container stays empty.
            ServiceLocator.getInstance().getNavigator().addFragment(
                    (Fragment) fragmentClasses[0].newInstance(),
                    fragmentClasses[stepIndex].getSimpleName(),
                    getSupportFragmentManager(),
                    R.id.activity_container
            );
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void navigate(ActionType actionType) {
        // Uses a strict < 700 check, so a call exactly 700 ms after the last one passes here,
        // although the welcome fragment's ≤ check would drop it.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        // The first switch sets the index and, for registration steps, the title. Actions that
        // fall to default keep the previous stepIndex, so the screen shown before is built again.
        switch (actionType) {
            case ZERO_STEP://0
                stepIndex = 0;
                break;
            case SIGN_IN://1
                stepIndex = 1;
                break;
            case REGISTER_STEP_PERSONAL_INFO://2
                stepIndex = 2;
                actionBarTitleView.setText(getString(R.string.drawer_tab_title_my_detail));
                break;

            case REGISTER_STEP_PRICE://3
                stepIndex = 3;
                actionBarTitleView.setText(getString(R.string.drawer_tab_title_price));
                break;

            case REGISTER_STEP_ABOUT://4
                stepIndex = 4;
                actionBarTitleView.setText(getString(R.string.drawer_title_medical_about_me));
                break;

            case REGISTER_STEP_CATEGORY://5
                stepIndex = 5;
                actionBarTitleView.setText(getString(R.string.drawer_title_medical_doctor_category));
                break;

            case REGISTER_STEP_CALENDAR://6
                stepIndex = 6;
                actionBarTitleView.setText(getString(R.string.drawer_tab_title_schedule));
                break;

            case REGISTER_STEP_FINANCE://7
                stepIndex = 7;
                actionBarTitleView.setText(getString(R.string.drawer_title_financial_detail));
                break;
            case REGISTER_STEP_END://8
                stepIndex = 8;
                break;

            case FORGOT_PASS_STEP_OTP://9
                stepIndex = 9;
                break;

            case FORGOT_PASS_STEP_VALIDATION://10
                stepIndex = 10;
                break;

            case FORGOT_PASS_STEP_SUBMIT://11
                stepIndex = 11;
                break;
            default:
                break;
        }

        try {
            // The second switch shows the action bar and progress only for registration steps.
            // Their position is stepIndex − 2, e.g. REGISTER_STEP_CALENDAR gives 6 − 2 = 4.
            // Actions not listed leave visibility as it was.
            switch (actionType) {
                case FORGOT_PASS_STEP_OTP:
                case ZERO_STEP:
                case SIGN_IN:
                case FORGOT_PASS_STEP_VALIDATION:
                case FORGOT_PASS_STEP_SUBMIT:
                    actionBar.setVisibility(View.GONE);
                    stepProgress.setVisibility(View.GONE);
                    break;
                case REGISTER_STEP_PERSONAL_INFO:
                case REGISTER_STEP_PRICE:
                case REGISTER_STEP_ABOUT:
                case REGISTER_STEP_CATEGORY:
                case REGISTER_STEP_CALENDAR:
                case REGISTER_STEP_FINANCE:
                case REGISTER_STEP_END:
                    actionBar.setVisibility(View.VISIBLE);
                    stepProgress.setVisibility(View.VISIBLE);
                    stepProgress.setStepIndex(stepIndex - 2);
                    break;
            }
            // A new instance replaces the container's content, tagged with its simple class name.
            // Any exception from reflection or the navigator is only printed, so the current
            // screen stays.
            ServiceLocator.getInstance().getNavigator().replaceFragmentWithTag(
                    (Fragment) fragmentClasses[stepIndex].newInstance(),
                    fragmentClasses[stepIndex].getSimpleName(),
                    getSupportFragmentManager(),
                    R.id.activity_container
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's shared subscriptions once the activity is destroyed.
        presenter.dispose();
    }


    public void hideProgress() {
        // The isShowing checks make hideProgress and showProgress safe to call repeatedly.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void navigateBack() {
        // Calls the superclass directly, skipping this class's onBackPressed, so the step and
        // title bookkeeping does not run a second time when the presenter calls back.
        super.onBackPressed();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        // Back is ignored entirely on the last registration step, and the presenter is not
        // consulted.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof LastStepFragment) {
            return;
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof StepOneFragment) {
            // Going back from the first registration step leads to screens without a progress bar,
            // so the bar and progress are hidden.
            actionBar.setVisibility(View.GONE);
            stepProgress.setVisibility(View.GONE);
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof FinancialInfoFragment) {
            // Each branch restores the title of the step being returned to and moves progress with
            // goToStep. The arguments run 5 down to 1, one more than the setStepIndex value
            // navigate used for that step, e.g. calendar was shown with 6 − 2 = 4.
            stepProgress.goToStep(5);
            actionBarTitleView.setText(getString(R.string.drawer_tab_title_schedule));
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof WorkCalendarFragment) {
            // With finance pending, the registered listener handles back instead, the flag is
            // cleared, and no fragment is popped.
            if (ServiceLocator.getInstance().getSession().isPendingFinance()) {
                backListener.onStepBack();
                ServiceLocator.getInstance().getSession().setPendingFinance(false);
                return;
            }
            stepProgress.goToStep(4);
            actionBarTitleView.setText(getString(R.string.drawer_title_medical_doctor_category));
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof CategoryFragment) {
            stepProgress.goToStep(3);
            actionBarTitleView.setText(getString(R.string.drawer_title_medical_about_me));
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof AboutMeFragment) {
            stepProgress.goToStep(2);
            actionBarTitleView.setText(getString(R.string.drawer_tab_title_price));
        } else if (getSupportFragmentManager().findFragmentById(R.id.activity_container) instanceof VisitPriceFragment) {
            stepProgress.goToStep(1);
            actionBarTitleView.setText(getString(R.string.drawer_tab_title_my_detail));
        }
        // The presenter finishes the activity if step zero is showing, then pops through
        // navigateBack.
        presenter.handleBack(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        //handleUniversalUrls
        final Uri data = this.getIntent().getData();
        // Handles an incoming link only if it is hierarchical and its text contains "emta". A
        // missing key query parameter ends handling.
        if (data != null && data.isHierarchical()) {
            if (!data.toString().contains("emta")) {
                return;
            }
            final String key = data.getQueryParameter("key");
            if (key == null) return;


            @StringRes
            int title = key.equals("1") ? R.string.title_emta_success : R.string.title_emta_failed;

            @StringRes
            int desc = key.equals("1") ? R.string.desc_emta_success : R.string.desc_emta_failed;


            String titleString = getString(title);
            String contentString = getString(desc);

            confirmationDialog.setContent(titleString, contentString, ActionType.WARNING);
            confirmationDialog.setRequestCode(17);
            // onStart runs each time the activity becomes visible and the intent data stays the
            // same, so the dialog shows again on every start.
            confirmationDialog.show();
        }
    }

    @OnClick(R.id.backButton)
    public void onClicks(final View v) {
        // The toolbar back button goes through the same step logic as the system back key.
        onBackPressed();
    }

    /**
     * Callback through which a registered component handles back from the calendar step while
     * finance is pending.
     */
    public interface BackListener {
        void onStepBack();
    }

}
