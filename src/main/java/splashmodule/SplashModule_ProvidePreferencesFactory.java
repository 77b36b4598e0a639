/*
 * A Provider adapter over SplashModule.providePreferences. It also offers a static entry point for
 * callers that hold only the module.
 */
package splashmodule;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class SplashModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final SplashModule module;

    public SplashModule_ProvidePreferencesFactory(SplashModule module) {
        this.module = module;
    }

    public static SplashModule_ProvidePreferencesFactory create(SplashModule module) {
        return new SplashModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(SplashModule instance) {
        // A null from the module becomes a NullPointerException through Dagger's check instead of
        // being returned.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        return providePreferences(this.module);
    }
}
