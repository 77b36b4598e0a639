/*
 * Builds PrescriptionPresenter instances bound to one activity and one PrescriptionView, adding a
 * session, a disposable container and DoctorApi supplied from outside. It exposes the activity on
 * its own and creates a new CompositeDisposable each time providePrefs is called.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import android.app.Activity;
import api.DoctorApi;
import app.visit.presenter.PrescriptionPresenter;
import app.visit.presenter.PrescriptionView;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the activity and PrescriptionView (a visit-detail fragment) that every PrescriptionPresenter built here is bound to.
 */
public class HistoryModule {

    PrescriptionView view;
    Activity activity;

    public HistoryModule(Activity activity, PrescriptionView view) {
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
     * The presenter receives activity, disposables, view, session, api in that order, not this
     * method's parameter order.
     */
    public PrescriptionPresenter providePresenter(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new PrescriptionPresenter(activity, disposables, view, session, api);
    }
}
