/*
 * Supplies the activity stored in a FragmentModule as a Provider and reads it from the module
 * again on every get(). A null activity makes checkNotNullFromProvides throw a
 * NullPointerException instead of passing null on.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;


public final class FragmentModule_ProvideActivityFactory implements Provider {
    private final FragmentModule module;

    public FragmentModule_ProvideActivityFactory(FragmentModule module) {
        this.module = module;
    }

    public static Activity provideActivity(FragmentModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }

    public static FragmentModule_ProvideActivityFactory create(FragmentModule module) {
        return new FragmentModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
