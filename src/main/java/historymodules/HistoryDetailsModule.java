/*
 * Keeps the activity and view passed at construction and hands both to every presenter it builds;
 * the disposables, session and api come in as arguments, so the caller sets their lifetimes.
 */
package historymodules;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsPresenter;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import views.VisitView;

/**
 * Holds the activity and VisitView that every HistoryDetailsPresenter built here is bound to.
 */
public class HistoryDetailsModule {

    VisitView view;
    Activity activity;

    public HistoryDetailsModule(Activity activity, VisitView view) {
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
     * The argument order differs from the presenter constructor, which takes activity,
     * disposables, view, session, api.
     */
    public HistoryDetailsPresenter providePresenter(CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return new HistoryDetailsPresenter(activity, disposables, view, session, api);
    }
}
