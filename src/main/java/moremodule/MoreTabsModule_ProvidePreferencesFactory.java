/*
 * Exposes MoreTabsModule.providePreferences as a Provider, so the profile presenter factory can
 * request disposables lazily.
 */
package moremodule;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class MoreTabsModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final MoreTabsModule module;

    public MoreTabsModule_ProvidePreferencesFactory(MoreTabsModule module) {
        this.module = module;
    }

    public static MoreTabsModule_ProvidePreferencesFactory create(MoreTabsModule module) {
        return new MoreTabsModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(MoreTabsModule instance) {
        // Throws NullPointerException on a null result; otherwise each call passes through a new
        // object.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        // Asks the module again on every call.
        return providePreferences(this.module);
    }
}
