/*
 * Builds ClubPresenter instances bound to one activity and one ClubView, combining them with a
 * session, a disposable container and DoctorApi supplied from outside; it also exposes the
 * activity.
 */
package clubmodules;

import android.app.Activity;
import api.DoctorApi;
import club.ClubView;
import com.normelin.azpezeshk.doctor.ui.club.ClubPresenter;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the activity and ClubView that every ClubPresenter built here is bound to.
 */
public class ClubModule {

    ClubView view;
    Activity activity;

    public ClubModule(Activity activity, ClubView view) {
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
     * The constructor receives activity, disposables, view, session, api in that order, which
     * differs from this method's own parameter order.
     */
    public ClubPresenter providePresenter(CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return new ClubPresenter(activity, disposables, view, session, api);
    }
}
