/*
 * Builds a ClubPresenter by resolving a CallConfig, a CompositeDisposable and DoctorApi from their
 * providers and handing them to ClubModule.providePresenter, which adds the activity and ClubView.
 * Resolving DoctorApi pulls in the whole network chain, from the context through the HTTP client
 * and Retrofit.
 */
package clubmodules;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.club.ClubPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a ClubPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class ClubModule_ProvidePresenterFactory implements Provider<ClubPresenter> {
    private final ClubModule module;
    private final Provider<CallConfig> session;
    private final Provider<CompositeDisposable> disposables;
    /**
     * Each get() fetches DoctorApi again; whether that rebuilds the network objects depends on the
     * provider given here.
     */
    private final Provider<DoctorApi> api;

    public ClubModule_ProvidePresenterFactory(ClubModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static ClubModule_ProvidePresenterFactory create(ClubModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new ClubModule_ProvidePresenterFactory(module, session, disposables, api);
    }

    public static ClubPresenter providePresenter(ClubModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session, disposables, api));
    }

    @Override
    public ClubPresenter get() {
        // Providers are resolved left to right, session, disposables, then api, before the module
        // is called; a null from the module raises a NullPointerException.
        return providePresenter(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
