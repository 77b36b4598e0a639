/*
 * Supplies the activity stored in a MainModule as a Provider, reading it from the module on every
 * get(). A null activity makes checkNotNullFromProvides throw a NullPointerException.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;


public final class MainModule_ProvideActivityFactory implements Provider {
    private final MainModule module;

    public MainModule_ProvideActivityFactory(MainModule module) {
        this.module = module;
    }

    public static Activity provideActivity(MainModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }

    public static MainModule_ProvideActivityFactory create(MainModule module) {
        return new MainModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
