/*
 * Supplies the CompositeDisposable that the ClubPresenter factory takes as its disposables
 * argument, by calling ClubModule.providePreferences.
 */
package clubmodules;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class ClubModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final ClubModule module;

    public ClubModule_ProvidePreferencesFactory(ClubModule module) {
        this.module = module;
    }

    public static ClubModule_ProvidePreferencesFactory create(ClubModule module) {
        return new ClubModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(ClubModule instance) {
        // The module returns a new object, so this null check does not throw with that module.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        // Since a separate container comes back each time, disposing one leaves the others
        // undisposed.
        return providePreferences(this.module);
    }
}
