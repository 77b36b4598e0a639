/*
 * Feeds LoginModule.providePresenter from three Providers kept since construction. Each get()
 * pulls session, disposables and api in that order and passes them with the module to the static
 * helper, which refuses a null controller.
 */
package loginmodules;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.login.LoginFlowController;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a LoginFlowController from the providers; every get() resolves them again and creates a new one.
 */
public final class LoginModule_ProvidePresenterFactory implements Provider<LoginFlowController> {
    private final LoginModule module;
    private final Provider<CallConfig> session;
    /**
     * Queried on every get(); the Provider supplied decides whether controllers share a
     * CompositeDisposable.
     */
    private final Provider<CompositeDisposable> disposables;
    private final Provider<DoctorApi> api;

    public LoginModule_ProvidePresenterFactory(LoginModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static LoginModule_ProvidePresenterFactory create(LoginModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new LoginModule_ProvidePresenterFactory(module, session, disposables, api);
    }

    public static LoginFlowController providePresenter(LoginModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session, disposables, api));
    }

    @Override
    public LoginFlowController get() {
        // Nothing is cached: each call builds a new LoginFlowController on the module's current
        // activity and view.
        return providePresenter(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
