/*
 * Holds the activity and DoctorView given at construction and builds what a fragment's presenter
 * needs: the stored activity, a fresh CompositeDisposable and a DoctorPresenter. The presenter
 * gets the stored activity and view plus the CallConfig, disposable and DoctorApi passed in.
 */
package app.di.module;

import android.app.Activity;

import api.DoctorApi;
import app.presenter.DoctorPresenter;
import app.presenter.DoctorView;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

public class FragmentModule {


    DoctorView view;
    Activity activity;

    public FragmentModule(Activity activity, DoctorView view) {
        this.view = view;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Builds a new CompositeDisposable on each call; nothing is cached.
     */
    public CompositeDisposable createRouter() {
        return new CompositeDisposable();
    }

    public DoctorPresenter createPresenter(final CallConfig navigator,
                                          final CompositeDisposable router,
                                          final DoctorApi options) {
        // Every presenter built here shares this module's one activity and one view.
        return new DoctorPresenter(activity, router, view, navigator, options);
    }

}
