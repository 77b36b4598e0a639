/*
 * Supplies the activity held by HistoryModule, the module that builds PrescriptionPresenter,
 * whenever an Activity is asked for.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class HistoryModule_ProvideActivityFactory implements Provider<Activity> {
    private final HistoryModule module;

    public HistoryModule_ProvideActivityFactory(HistoryModule module) {
        this.module = module;
    }

    public static HistoryModule_ProvideActivityFactory create(HistoryModule module) {
        return new HistoryModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(HistoryModule instance) {
        // If HistoryModule was built with a null activity, this throws a NullPointerException
        // rather than returning null.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
