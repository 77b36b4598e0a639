/*
 * Supplies the activity held by SettingModule, the module that builds SettingPresenter, whenever
 * an Activity is requested.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class SettingModule_ProvideActivityFactory implements Provider<Activity> {
    private final SettingModule module;

    public SettingModule_ProvideActivityFactory(SettingModule module) {
        this.module = module;
    }

    public static SettingModule_ProvideActivityFactory create(SettingModule module) {
        return new SettingModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(SettingModule instance) {
        // A module built with a null activity makes this throw a NullPointerException instead of
        // handing null on.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
