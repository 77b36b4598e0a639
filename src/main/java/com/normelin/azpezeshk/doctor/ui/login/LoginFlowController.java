/*
 * Decides what back does at the end of the login flow and releases its subscriptions.
 * LoginActivity calls handleBack after its own step bookkeeping. When the container holds
 * StepZeroFragment, the back stack is cleared and the activity finished, and in every case the
 * view is then told to navigate back. LoginActivity calls dispose in onDestroy to end the shared
 * CompositeDisposable.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepZeroFragment;

import api.DoctorApi;
import api.ServiceLocator;

import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;
import views.LoginView;

public class LoginFlowController {
    private Activity activity;
    private LoginView view;
    private CallConfig router;
    private String tag = this.getClass().getSimpleName();
    private CompositeDisposable disposables;
    private DoctorApi navigator;

    public LoginFlowController(Activity activity,
                               CompositeDisposable disposables,
                               LoginView view,
                               CallConfig router,
                               DoctorApi navigator) {
        this.activity = activity;
        this.view = view;
        this.router = router;
        this.navigator = navigator;
        this.disposables = disposables;
    }

    void handleBack(FragmentManager fm) {
        // The StepZeroFragment branch does not return, so navigateBack still runs after finish.
        if (fm.findFragmentById(R.id.activity_container) instanceof StepZeroFragment) {
            ServiceLocator.getInstance().getNavigator().clearBackStack(fm);
            activity.finish();
        }
        view.navigateBack();
    }

    public void dispose() {
        // After dispose, RxJava's CompositeDisposable disposes anything added later right away.
        disposables.dispose();
    }

}
