/*
 * Keeps the activity and ProfileView and hands both to each ProfilePresenter it builds; the
 * session, disposables and api arrive as arguments from the caller.
 */
package moremodule;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.ProfilePresenter;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import views.ProfileView;

/**
 * Holds the activity and ProfileView (the More sub-screen) that every ProfilePresenter built here is bound to.
 */
public class MoreTabsModule {

    ProfileView view;
    Activity activity;

    public MoreTabsModule(Activity activity, ProfileView view) {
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
     * The parameter order differs from the ProfilePresenter constructor, which takes activity,
     * disposables, view, session, api.
     */
    public ProfilePresenter providePresenter(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new ProfilePresenter(activity, disposables, view, session, api);
    }
}
