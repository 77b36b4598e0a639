/*
 * A Provider for SplashPresenter. It holds the module and three upstream providers. On each get()
 * it pulls one value from each provider and passes them to the module's provideViewModel, which
 * always constructs a new presenter.
 */
package splashmodule;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.splash.SplashPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a SplashPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class SplashModule_ProvideViewModelFactory implements Provider<SplashPresenter> {
    private final SplashModule module;
    private final Provider<CompositeDisposable> disposables;
    private final Provider<CallConfig> session;
    private final Provider<DoctorApi> api;

    public SplashModule_ProvideViewModelFactory(SplashModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        this.module = module;
        this.disposables = disposables;
        this.session = session;
        this.api = api;
    }

    public static SplashModule_ProvideViewModelFactory create(SplashModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        return new SplashModule_ProvideViewModelFactory(module, disposables, session, api);
    }

    public static SplashPresenter provideViewModel(SplashModule instance, CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        // Dagger's check turns a null presenter from the module into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(disposables, session, api));
    }

    @Override
    public SplashPresenter get() {
        // The upstream providers are called in order, disposables then session then api, on every
        // get(). Whether their values are new or shared depends on those providers, not on this
        // class.
        return provideViewModel(this.module, this.disposables.get(), this.session.get(), this.api.get());
    }
}
