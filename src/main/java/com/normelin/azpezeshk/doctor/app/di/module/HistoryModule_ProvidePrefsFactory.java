/*
 * Supplies a CompositeDisposable by calling HistoryModule.providePrefs, for the disposables
 * argument of the prescription presenter.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class HistoryModule_ProvidePrefsFactory implements Provider<CompositeDisposable> {
    private final HistoryModule module;

    public HistoryModule_ProvidePrefsFactory(HistoryModule module) {
        this.module = module;
    }

    public static HistoryModule_ProvidePrefsFactory create(HistoryModule module) {
        return new HistoryModule_ProvidePrefsFactory(module);
    }

    public static CompositeDisposable providePrefs(HistoryModule instance) {
        // The module constructs a new object every time, so this check does not throw with it.
        return Preconditions.checkNotNullFromProvides(instance.providePrefs());
    }

    @Override
    public CompositeDisposable get() {
        // Containers from separate calls are distinct, so disposing one does not affect another.
        return providePrefs(this.module);
    }
}
