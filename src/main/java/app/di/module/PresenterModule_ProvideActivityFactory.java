/*
 * Supplies the activity stored in a PresenterModule as a Provider and reads it from the module on
 * every get(). A null activity makes checkNotNullFromProvides throw a NullPointerException instead
 * of passing null on.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;


public final class PresenterModule_ProvideActivityFactory implements Provider {
    private final PresenterModule module;

    public PresenterModule_ProvideActivityFactory(PresenterModule module) {
        this.module = module;
    }

    public static Activity provideActivity(PresenterModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }

    public static PresenterModule_ProvideActivityFactory create(PresenterModule module) {
        return new PresenterModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
