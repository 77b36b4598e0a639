/*
 * Shared base for the login-flow tab fragments, implementing BaseView with progress, snackbar and
 * navigation helpers. onAttach records the host as a FragmentListener when the host implements
 * one. onCreate builds a LoginTabsComponent from the host activity and the app component, injects
 * this fragment, then hands the injected tracker to tabHelper. onViewCreated stores the root view
 * that showMessage uses. goToMain replaces the login screen with MainActivity, while
 * scheduleRestart waits 500 ms, resets typefaces for the stored language and restarts at
 * SplashActivity. The injected fields and rootView are null before these callbacks run, so the
 * helpers must not be called earlier.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import app.di.LoginTabsComponent;
import app.di.module.NavigatorModule;
import app.util.FontOverrider;

import base.BaseView;

import api.ActionType;
import api.AnalyticsTracker;
import api.PreferenceStore;

import snackbar.SnackbarUtils;

import loginmodule.LoginTabsModule;

import listeners.FragmentListener;

import java.util.Objects;

/**
 * Base for the login tabs. analyticsTracker, the dialogs, tabHelper and activity are package-private and
 * stay null until injection in onCreate.
 */
public abstract class BaseTabFragment extends Fragment implements BaseView {
    AnalyticsTracker analyticsTracker;
    ProgressDialogC progressDialog;
    ConfirmationDialog confirmationDialog;
    TabHelper tabHelper;

    /**
     * Set only by onAttach when the host activity implements FragmentListener; otherwise it stays
     * null.
     */
    public FragmentListener listener;
    Activity activity;
    View rootView;

    private void restartToSplash(Activity activity) {
        PreferenceStore store = new PreferenceStore(activity);
        // When the stored language is "fa", MONOSPACE and SERIF map to the regular and bold Iran
        // Sans files; every other language maps both to the same English font.
        FontOverrider.overrideTypeface(activity, "MONOSPACE", store.getLanguage().equals("fa")? "fonts/iransansmobile.ttf" : "fonts/english.ttf");
        FontOverrider.overrideTypeface(activity,"SERIF", store.getLanguage().equals("fa")? "fonts/iransansmobile_bold.ttf" : "fonts/english.ttf");

        activity.startActivity(new Intent(activity, SplashActivity.class));
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so the splash screen starts alone.
        activity.finishAffinity();
    }

    public void goToMain(){
        // NEW_TASK with CLEAR_TOP brings up MainActivity, and finishing the host removes the login
        // screen; activity comes from injection, so this needs onCreate to have run.
        startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    public void scheduleRestart(Activity activity) {
        // The no-argument Handler posts to the calling thread's looper, so this must be called
        // from a thread that has one, normally the main thread.
        new Handler().postDelayed(() -> restartToSplash(activity), 500);
    }

    @Override
    public void hideProgress() {
        // The isShowing check keeps repeated hide calls from dismissing the dialog twice;
        // showProgress does the same for show.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        SnackbarUtils.showSnackbar(rootView, message);
    }

    @Override
    public void onEvent(ActionType type, Object data) {

    }

    @Override
    public void onEventDone(ActionType type, Object result) {

    }

    @Override
    public void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onUriReceived(Uri uriData) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                listener = (FragmentListener) activity;
            } catch (ClassCastException e) {
                // A host without FragmentListener only logs here and leaves listener null.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull makes injection fail at once with a NullPointerException if the fragment
        // has no activity.
        LoginTabsComponent
                .builder()
                .setNavigatorModule(new NavigatorModule(getActivity()))
                .setFragmentModule(new LoginTabsModule(getActivity(), this))
                .setServiceDependencies(AppController.getAppController(Objects.requireNonNull(getActivity())).getAppComponent())
                .build()
                .inject(this);

        // Runs after inject, because inject sets both tabHelper and analyticsTracker.
        tabHelper.initialize(analyticsTracker);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses read rootView after calling super.onViewCreated, as LastStepFragment does.
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
