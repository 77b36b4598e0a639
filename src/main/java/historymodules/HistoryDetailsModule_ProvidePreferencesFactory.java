/*
 * Exposes HistoryDetailsModule.providePreferences as a Provider, so the presenter factory can ask
 * for disposables; the static helper can also be called directly with a module.
 */
package historymodules;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class HistoryDetailsModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final HistoryDetailsModule module;

    public HistoryDetailsModule_ProvidePreferencesFactory(HistoryDetailsModule module) {
        this.module = module;
    }

    public static HistoryDetailsModule_ProvidePreferencesFactory create(HistoryDetailsModule module) {
        return new HistoryDetailsModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(HistoryDetailsModule instance) {
        // Throws NullPointerException if the module hands back null; otherwise the new object
        // passes straight through.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        return providePreferences(this.module);
    }
}
