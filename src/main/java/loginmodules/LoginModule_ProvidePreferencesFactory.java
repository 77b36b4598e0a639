/*
 * Exposes LoginModule.providePreferences as a Provider, so the presenter factory can request
 * disposables lazily.
 */
package loginmodules;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class LoginModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final LoginModule module;

    public LoginModule_ProvidePreferencesFactory(LoginModule module) {
        this.module = module;
    }

    public static LoginModule_ProvidePreferencesFactory create(LoginModule module) {
        return new LoginModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(LoginModule instance) {
        // Throws NullPointerException on a null result; otherwise each call passes through a new
        // object.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        // Uses the module fixed at construction.
        return providePreferences(this.module);
    }
}
