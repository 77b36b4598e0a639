/*
 * Feeds MoreTabsModule.providePresenter from three Providers kept since construction. Each get()
 * pulls session, disposables and api in that order and passes them with the module to the static
 * helper, which refuses a null presenter.
 */
package moremodule;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.ProfilePresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a ProfilePresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class MoreTabsModule_ProvidePresenterFactory implements Provider<ProfilePresenter> {
    private final MoreTabsModule module;
    private final Provider<CallConfig> session;
    /**
     * Queried on every get(); the Provider supplied decides whether presenters share a
     * CompositeDisposable.
     */
    private final Provider<CompositeDisposable> disposables;
    private final Provider<DoctorApi> api;

    public MoreTabsModule_ProvidePresenterFactory(MoreTabsModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static MoreTabsModule_ProvidePresenterFactory create(MoreTabsModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new MoreTabsModule_ProvidePresenterFactory(module, session, disposables, api);
    }

    public static ProfilePresenter providePresenter(MoreTabsModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session, disposables, api));
    }

    @Override
    public ProfilePresenter get() {
        // Nothing is cached: each call builds a new ProfilePresenter on the module's current
        // activity and view.
        return providePresenter(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
