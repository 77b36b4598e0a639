/*
 * Keeps the incoming-call activity and its InvoiceView and hands both to each presenter it builds;
 * the disposables, session and api arrive as arguments from the caller.
 */
package incomingmodules;

import android.app.Activity;
import api.DoctorApi;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallPresenter;
import config.CallConfig;
import invoice.InvoiceView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the activity and InvoiceView that every IncomingCallPresenter built here is bound to.
 */
public class IncomingCallModule {

    InvoiceView view;
    Activity activity;

    public IncomingCallModule(Activity activity, InvoiceView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Builds a new CompositeDisposable on each call; nothing is cached.
     */
    public CompositeDisposable providePreferences() {
        return new CompositeDisposable();
    }

    /**
     * The parameter order here differs from the presenter constructor, which takes activity,
     * disposables, view, session, api.
     */
    public IncomingCallPresenter providePresenter(CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return new IncomingCallPresenter(activity, disposables, view, session, api);
    }
}
