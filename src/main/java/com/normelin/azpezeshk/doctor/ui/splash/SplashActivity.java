/*
 * Splash screen that shows the version label and wires its dependencies through SplashComponent.
 * On resume it asks the presenter to check the app version. The presenter answers through
 * SplashView: showUpdateDialog and showNoInternetDialog reuse the one injected ConfirmationDialog,
 * and navigateTo opens the next screen and closes the splash. onDestroy disposes the presenter's
 * subscriptions, which also stops any pending navigation timer.
 */
package com.normelin.azpezeshk.doctor.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;

import api.ActionType;

import listeners.DialogCallback;

import app.di.SplashComponent;

import splashmodule.SupportModule;
import splashmodule.SplashModule;

import splashview.SplashView;

import app.util.AppUtils;

public class SplashActivity extends BaseActivity implements SplashView {

    ConfirmationDialog confirmationDialog;
    SplashPresenter presenter;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.version)
    TextView version;

    private void displayVersion() {
        // The title gets " 1.2.40  " appended, since the second placeholder is filled with an
        // empty string.
        version.setText(String.format(getString(R.string.title_splash_version) +
                " %s %s ", "1.2.40", ""));
    }

    private void showDialog() {
        confirmationDialog.show();
    }

    @Override
    public void showUpdateDialog(final String url, boolean force) {

        // force selects both the forced-update description and ATTENTION, instead of the normal
        // text and CONFIRMATION.
        int descResource = force?R.string.dialog_desc_update_force:
                R.string.dialog_desc_update_normal;

        String desc = getString(descResource);

        confirmationDialog
                .setContent(getString(R.string.dialog_title_update),desc,
                        force?ActionType.ATTENTION:
                                ActionType.CONFIRMATION);

        confirmationDialog.setAcceptText(getString(R.string.button_update_app));
        confirmationDialog.setDenyText(getString(R.string.button_update_app_cancel));
        confirmationDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                // Declining the update still moves on, after the presenter's two-second delay.
                presenter.openNextScreen();
            }

            @Override
            public void onConfirm() {
                try{

                    // An invalid URL only shows a toast and leaves the dialog flow on the splash
                    // screen.
                    if (URLUtil.isValidUrl(url)) {

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(intent);

                    }else {
                        AppUtils.showToast(SplashActivity.this,
                                "URL is not valid");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    finish();
                }
            }
        });

        // runOnUiThread shows the dialog at once if already on the main thread, and otherwise
        // posts it there.
        runOnUiThread(this::showDialog);
    }

    @Override
    public void showNoInternetDialog() {

        confirmationDialog.setContent(null,getString(R.string.no_internet_connection)
                ,ActionType.ATTENTION);

        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));

        confirmationDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming the no-internet dialog closes the splash, and cancelling does
                // nothing.
                finish();
            }
        });

        confirmationDialog.show();
    }

    @Override
    public void onFlowComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Binding must follow setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);

        // Injection sets presenter and confirmationDialog, which onResume and the dialog methods
        // use.
        SplashComponent.builder()
                .setSupportModule(new SupportModule(this))
                .setAppModule(new SplashModule(this, this))
                .setServiceDependencies(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);

        displayVersion();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The version check runs on resume only while AppUtils.isActivityVisible reports false for
        // this activity.
        if (!AppUtils.isActivityVisible(SplashActivity.this)) {
            presenter.checkVersion(ActionType.VERSION);
        }

    }

    @Override
    public void navigateTo(Class<?> screen) {
        // The clear flags and the finish below keep the splash off the back stack, and the
        // fade-out animation replaces the default transition.
        startActivity(new Intent(this, screen)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK));

        overridePendingTransition(0,R.anim.fade_out);

        finish();
    }
}
