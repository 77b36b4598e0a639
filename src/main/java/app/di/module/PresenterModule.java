/*
 * Holds the activity and ChatView given at construction and builds what a chat presenter needs:
 * the stored activity, a fresh CompositeDisposable and a ChatPresenter. The presenter gets the
 * stored activity and view plus the CallConfig, disposable and DoctorApi passed in.
 */
package app.di.module;

import android.app.Activity;

import api.DoctorApi;
import app.chat.ChatPresenter;
import app.chat.ChatView;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

public class PresenterModule {

    ChatView view;
    Activity activity;

    public PresenterModule(Activity activity, ChatView view) {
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

    public ChatPresenter createPresenter(final CallConfig navigator,
                                          final CompositeDisposable router,
                                          final DoctorApi options) {
        // Every ChatPresenter built here shares this module's one activity and one view.
        return new ChatPresenter(activity, router, view, navigator, options);
    }

}
