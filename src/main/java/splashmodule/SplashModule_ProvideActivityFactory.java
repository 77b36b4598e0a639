/*
 * A Provider that reads the module's activity each time it is asked. Its static create and
 * provideActivity methods let a component use it with or without an instance.
 */
package splashmodule;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class SplashModule_ProvideActivityFactory implements Provider<Activity> {
    private final SplashModule module;

    public SplashModule_ProvideActivityFactory(SplashModule module) {
        this.module = module;
    }

    public static SplashModule_ProvideActivityFactory create(SplashModule module) {
        return new SplashModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(SplashModule instance) {
        // Dagger's check throws NullPointerException if the module was built with a null activity,
        // rather than returning null.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
