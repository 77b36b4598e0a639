/*
 * Builds RewardPresenter instances bound to one activity and one RewardView, adding a session, a
 * disposable container and DoctorApi supplied from outside. It shares its simple name with the
 * clubmodules ClubModule, which builds ClubPresenter instead, so imports must name the right
 * package.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import android.app.Activity;
import api.DoctorApi;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import ui.reward.RewardPresenter;
import ui.reward.RewardView;

/**
 * Holds the activity and RewardView (a club fragment) that every RewardPresenter built here is bound to.
 */
public class ClubModule {

    RewardView view;
    Activity activity;

    public ClubModule(Activity activity, RewardView view) {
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
     * Constructor order is activity, disposables, view, session, api.
     */
    public RewardPresenter providePresenter(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new RewardPresenter(activity, disposables, view, session, api);
    }
}
