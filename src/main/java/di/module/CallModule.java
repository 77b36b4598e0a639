/*
 * Holds the activity and call source given at construction and builds call-screen objects from
 * them. It creates a fresh CompositeDisposable per request. It also creates a CallPresenter that
 * combines the stored activity and repository with the caller's config, disposable and API.
 */
package di.module;

import android.app.Activity;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.call.CallPresenter;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;
import repository.CallSource;

public class CallModule {

    CallSource repository;
    Activity activity;

    public CallModule(Activity activity, CallSource repository) {
        this.repository = repository;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Each call returns a new CompositeDisposable; nothing is cached.
     */
    public CompositeDisposable provideCallSession() {
        return new CompositeDisposable();
    }

    public CallPresenter providePresenter(CallConfig data, CompositeDisposable session, DoctorApi api) {
        // A new presenter is built on every call, so callers sharing one instance must keep it
        // themselves.
        return new CallPresenter(activity, session, repository, data, api);
    }

}
