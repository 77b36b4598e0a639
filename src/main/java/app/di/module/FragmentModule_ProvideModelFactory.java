/*
 * Exposes FragmentModule.createRouter as a Provider of CompositeDisposable. The static
 * provideRouter is the single path through which the value is created and null-checked.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class FragmentModule_ProvideModelFactory implements Provider {
    private final FragmentModule module;

    public FragmentModule_ProvideModelFactory(FragmentModule module) {
        this.module = module;
    }

    public static FragmentModule_ProvideModelFactory create(FragmentModule module) {
        return new FragmentModule_ProvideModelFactory(module);
    }

    public static CompositeDisposable provideRouter(FragmentModule instance) {
        // createRouter returns a newly constructed object, so the null check cannot fail as the
        // module stands.
        return Preconditions.checkNotNullFromProvides(instance.createRouter());
    }

    @Override
    public CompositeDisposable get() {
        return provideRouter(this.module);
    }
}
