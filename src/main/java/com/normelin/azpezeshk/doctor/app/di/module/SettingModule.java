/*
 * Builds SettingPresenter instances bound to one activity and one SettingView, adding a disposable
 * container, a session and DoctorApi supplied from outside; it also exposes the activity.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.setting.SettingPresenter;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import settingview.SettingView;

/**
 * Holds the activity and SettingView that every SettingPresenter built here is bound to.
 */
public class SettingModule {

    SettingView view;
    Activity activity;

    public SettingModule(Activity activity, SettingView view) {
        this.view = view;
        this.activity = activity;
    }

    public Activity provideActivity() {
        return activity;
    }

    /**
     * Builds a new CompositeDisposable on each call; nothing is cached.
     */
    public CompositeDisposable providePrefs() {
        return new CompositeDisposable();
    }

    /**
     * Unlike the club and history modules, this method takes the container before the session; the
     * presenter still receives activity, disposables, view, session, api.
     */
    public SettingPresenter providePresenter(CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return new SettingPresenter(activity, disposables, view, session, api);
    }
}
