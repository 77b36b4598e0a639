/*
 * Feeds IncomingCallModule.providePresenter from three Providers kept since construction. Every
 * get() pulls disposables, session and api in that order and hands them with the module to the
 * static helper, which refuses a null presenter.
 */
package incomingmodules;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a IncomingCallPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class IncomingCallModule_ProvidePresenterFactory implements Provider<IncomingCallPresenter> {
    private final IncomingCallModule module;
    /**
     * Queried on each get(); the Provider supplied decides whether presenters share a
     * CompositeDisposable or get a new one.
     */
    private final Provider<CompositeDisposable> disposables;
    private final Provider<CallConfig> session;
    private final Provider<DoctorApi> api;

    public IncomingCallModule_ProvidePresenterFactory(IncomingCallModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        this.module = module;
        this.disposables = disposables;
        this.session = session;
        this.api = api;
    }

    public static IncomingCallModule_ProvidePresenterFactory create(IncomingCallModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        return new IncomingCallModule_ProvidePresenterFactory(module, disposables, session, api);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static IncomingCallPresenter providePresenter(IncomingCallModule instance, CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(disposables, session, api));
    }

    @Override
    public IncomingCallPresenter get() {
        // Nothing is cached, so each call yields a separate presenter bound to the module's
        // current activity and view.
        return providePresenter(this.module, this.disposables.get(), this.session.get(), this.api.get());
    }
}
