/*
 * Exposes PresenterModule.createRouter as a Provider of CompositeDisposable. The static
 * provideRouter is the single path through which the value is created and null-checked.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class PresenterModule_ProvideModelFactory implements Provider {
    private final PresenterModule module;

    public PresenterModule_ProvideModelFactory(PresenterModule module) {
        this.module = module;
    }

    public static PresenterModule_ProvideModelFactory create(PresenterModule module) {
        return new PresenterModule_ProvideModelFactory(module);
    }

    public static CompositeDisposable provideRouter(PresenterModule instance) {
        // createRouter always constructs a new object, so the null check cannot fail as the module
        // stands.
        return Preconditions.checkNotNullFromProvides(instance.createRouter());
    }

    @Override
    public CompositeDisposable get() {
        return provideRouter(this.module);
    }
}
