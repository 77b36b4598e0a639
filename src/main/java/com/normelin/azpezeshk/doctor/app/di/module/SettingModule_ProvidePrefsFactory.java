/*
 * Supplies a CompositeDisposable by calling SettingModule.providePrefs, for the disposables
 * argument of SettingModule.providePresenter.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class SettingModule_ProvidePrefsFactory implements Provider<CompositeDisposable> {
    private final SettingModule module;

    public SettingModule_ProvidePrefsFactory(SettingModule module) {
        this.module = module;
    }

    public static SettingModule_ProvidePrefsFactory create(SettingModule module) {
        return new SettingModule_ProvidePrefsFactory(module);
    }

    public static CompositeDisposable providePrefs(SettingModule instance) {
        // Since the module constructs the container itself, this null check does not throw with
        // it.
        return Preconditions.checkNotNullFromProvides(instance.providePrefs());
    }

    @Override
    public CompositeDisposable get() {
        // Each call yields a separate container, so disposing one leaves other containers
        // undisposed.
        return providePrefs(this.module);
    }
}
