/*
 * Supplies the CompositeDisposable that this package's ClubModule passes to RewardPresenter,
 * through ClubModule.providePrefs.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class ClubModule_ProvidePrefsFactory implements Provider<CompositeDisposable> {
    private final ClubModule module;

    public ClubModule_ProvidePrefsFactory(ClubModule module) {
        this.module = module;
    }

    public static ClubModule_ProvidePrefsFactory create(ClubModule module) {
        return new ClubModule_ProvidePrefsFactory(module);
    }

    public static CompositeDisposable providePrefs(ClubModule instance) {
        // The module always constructs a new object, so this check does not throw with it.
        return Preconditions.checkNotNullFromProvides(instance.providePrefs());
    }

    @Override
    public CompositeDisposable get() {
        // Each get() returns a distinct container, so disposing one leaves earlier ones alone.
        return providePrefs(this.module);
    }
}
