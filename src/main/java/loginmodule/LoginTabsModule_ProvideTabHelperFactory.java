/*
 * Feeds LoginTabsModule.provideTabHelper from three Providers kept since construction. Each get()
 * pulls session, disposables and api in that order and passes them with the module to the static
 * helper, which rejects a null TabHelper.
 */
package loginmodule;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.login.tabs.TabHelper;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a TabHelper from the providers; every get() resolves them again and creates a new one.
 */
public final class LoginTabsModule_ProvideTabHelperFactory implements Provider<TabHelper> {
    private final LoginTabsModule module;
    private final Provider<CallConfig> session;
    /**
     * Queried on each get(); the Provider supplied here decides whether TabHelpers share a
     * CompositeDisposable.
     */
    private final Provider<CompositeDisposable> disposables;
    private final Provider<DoctorApi> api;

    public LoginTabsModule_ProvideTabHelperFactory(LoginTabsModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static LoginTabsModule_ProvideTabHelperFactory create(LoginTabsModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new LoginTabsModule_ProvideTabHelperFactory(module, session, disposables, api);
    }

    /**
     * Can be called directly when the three values are already at hand.
     */
    public static TabHelper provideTabHelper(LoginTabsModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.provideTabHelper(session, disposables, api));
    }

    @Override
    public TabHelper get() {
        // Nothing is cached: each call builds a new TabHelper on the module's current activity and
        // view.
        return provideTabHelper(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
