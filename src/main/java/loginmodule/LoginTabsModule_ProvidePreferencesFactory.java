/*
 * Exposes LoginTabsModule.providePreferences as a Provider, so the TabHelper factory can request
 * disposables without touching the module directly.
 */
package loginmodule;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class LoginTabsModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final LoginTabsModule module;

    public LoginTabsModule_ProvidePreferencesFactory(LoginTabsModule module) {
        this.module = module;
    }

    public static LoginTabsModule_ProvidePreferencesFactory create(LoginTabsModule module) {
        return new LoginTabsModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(LoginTabsModule instance) {
        // Throws NullPointerException on a null result; otherwise each call returns the new object
        // the module built.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        // Asks the module again on every call.
        return providePreferences(this.module);
    }
}
