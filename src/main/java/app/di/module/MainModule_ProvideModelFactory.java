/*
 * Exposes MainModule.createRouter as a Provider of CompositeDisposable. The static provideRouter
 * is the single path through which the value is created and null-checked.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class MainModule_ProvideModelFactory implements Provider {
    private final MainModule module;

    public MainModule_ProvideModelFactory(MainModule module) {
        this.module = module;
    }

    public static MainModule_ProvideModelFactory create(MainModule module) {
        return new MainModule_ProvideModelFactory(module);
    }

    public static CompositeDisposable provideRouter(MainModule instance) {
        // createRouter always constructs a new object, so this null check cannot fail as the
        // module stands.
        return Preconditions.checkNotNullFromProvides(instance.createRouter());
    }

    @Override
    public CompositeDisposable get() {
        return provideRouter(this.module);
    }
}
