/*
 * A Dagger module that hands out the activity it was built with and builds SplashPresenter
 * instances bound to that activity and view. The generated factories in this package call its
 * methods.
 */
package splashmodule;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.splash.SplashPresenter;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import splashview.SplashView;

/**
 * Holds the activity and SplashView that every SplashPresenter built here is bound to.
 */
public class SplashModule {

    SplashView view;
    Activity activity;

    public SplashModule(Activity activity, SplashView view) {
        this.view = view;
        this.activity = activity;
    }

    public Activity provideActivity() {
        return activity;
    }

    /**
     * Builds a new CompositeDisposable on each call; nothing is cached.
     */
    public CompositeDisposable providePreferences() {
        return new CompositeDisposable();
    }

    /**
     * Each call constructs a new presenter. disposables, session and api come from the caller,
     * while the activity and view are the module's own.
     */
    public SplashPresenter provideViewModel(CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return new SplashPresenter(activity, disposables, view, session, api);
    }
}
