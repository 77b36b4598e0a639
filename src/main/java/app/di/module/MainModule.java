/*
 * Holds the activity and MainView given at construction and builds what the main screen's
 * presenter needs: the stored activity, a fresh CompositeDisposable and a MainPresenter. The
 * presenter gets the stored activity and view plus the CallConfig, disposable and DoctorApi passed
 * in.
 */
package app.di.module;

import android.app.Activity;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.MainPresenter;
import views.MainView;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

public class MainModule {

    MainView view;
    Activity activity;

    public MainModule(Activity activity, MainView view) {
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

    public MainPresenter createPresenter(final CallConfig navigator,
                                  final CompositeDisposable router,
                                  final DoctorApi options) {
        // Every MainPresenter built here shares this module's one activity and one view.
        return new MainPresenter(activity, router, view, navigator, options);
    }

}
