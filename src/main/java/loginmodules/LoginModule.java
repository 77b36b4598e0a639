/*
 * Keeps the login activity and its LoginView and hands both to each LoginFlowController it builds;
 * the session, disposables and api arrive from the caller.
 */
package loginmodules;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.login.LoginFlowController;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import views.LoginView;

/**
 * Holds the activity and LoginView that every LoginFlowController built here is bound to.
 */
public class LoginModule {

    LoginView view;
    Activity activity;

    public LoginModule(Activity activity, LoginView view) {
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
     * The parameter order differs from the LoginFlowController constructor, which takes activity,
     * disposables, view, session, api.
     */
    public LoginFlowController providePresenter(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new LoginFlowController(activity, disposables, view, session, api);
    }
}
