/*
 * Decides where the app goes after the splash. checkVersion asks the server for the latest
 * "android-doctor" version and either has the view show an update dialog or calls openNextScreen.
 * openNextScreen waits, then routes to MainActivity or LoginActivity depending on
 * dataManager.isLoggedIn(). Both subscriptions share the CompositeDisposable, so dispose() cancels
 * a pending check or timer and no navigation follows.
 */
package com.normelin.azpezeshk.doctor.ui.splash;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.models.service.VersionModel;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;

import config.CallConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import splashview.SplashView;

import app.util.AppUtils;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableCompletableObserver;

public class SplashPresenter {
    private String tag = getClass().getSimpleName();
    private Activity activity;
    private SplashView view;
    private CallConfig dataManager;
    private CompositeDisposable disposables;
    private DoctorApi apiService;

    public SplashPresenter(Activity activity,
                           CompositeDisposable disposables,
                           SplashView view,
                           CallConfig dataManager,
                           DoctorApi apiService) {
        this.activity = activity;
        this.view = view;
        this.dataManager = dataManager;
        this.disposables = disposables;
        this.apiService = apiService;
    }

    void dispose() {
        disposables.dispose();
    }


    /**
     * With no network the no-internet dialog appears and nothing is requested.
     */
    void checkVersion(final ActionType action) {

        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showNoInternetDialog();
            return;
        }


        disposables.add(apiService.getVersionCheck(dataManager.getLanguage(),"android-doctor")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VersionModel>() {
                    @Override
                    public void onNext(VersionModel versionModel) {

                        // 49 is the version code of this build
                        if (49 < versionModel.getVersionCode()) {
                            // For example, a server versionCode of 50 shows the update dialog,
                            // while 49 or lower goes straight on to the next screen.
                            view.showUpdateDialog(versionModel.getUrl(),versionModel.isForce());
                        } else {
                            openNextScreen();
                        }

                        AppUtils.logResponse(tag, action, versionModel);
                    }

                    @Override
                    public void onComplete() {
                        view.onFlowComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a timeout shows the no-internet dialog. Any other error fails this
                        // cast and still opens the next screen, so a failing version check does
                        // not stop the user.
                        try {
                            SocketTimeoutException socketTimeoutException = (SocketTimeoutException) e;

                            view.showNoInternetDialog();

                        } catch (Exception ee) {
                            openNextScreen();
                        }
                    }
                }));

    }


    /**
     * Called after a current version, after a non-timeout error, or when the user declines an
     * update.
     */
    void openNextScreen() {
        // keep the splash screen visible for two seconds before navigating
        disposables.add(Completable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.onFlowComplete();

                        // The check is made when the timer fires, not when it is scheduled.
                        if(dataManager.isLoggedIn()) {
                            view.navigateTo(MainActivity.class);
                        }else {
                            view.navigateTo(LoginActivity.class);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
        );
    }
}
