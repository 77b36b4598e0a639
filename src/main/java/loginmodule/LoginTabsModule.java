/*
 * Keeps the login activity and its tab view and hands both to each TabHelper it builds; the
 * session, disposables and api arrive as arguments from the caller.
 */
package loginmodule;

import android.app.Activity;
import api.DoctorApi;
import base.BaseView;
import com.normelin.azpezeshk.doctor.ui.login.tabs.TabHelper;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the activity and BaseView (the login tab) that every TabHelper built here is bound to.
 */
public class LoginTabsModule {

    BaseView view;
    Activity activity;

    public LoginTabsModule(Activity activity, BaseView view) {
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
     * The parameter order differs from the TabHelper constructor, which takes activity,
     * disposables, view, session, api.
     */
    public TabHelper provideTabHelper(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new TabHelper(activity, disposables, view, session, api);
    }
}
