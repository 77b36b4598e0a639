package app.di.module;

import android.app.Activity;

import f6.a_2;
import j5.b_2;

/**
 * Each get() reads the module's activity again, so it always yields the activity the module was
 * built with.
 */
public final class FragmentModule_ProvideActivityFactory implements a_2 {
    private final FragmentModule module;

    public FragmentModule_ProvideActivityFactory(FragmentModule module) {
        this.module = module;
    }

    public static Activity provideActivity(FragmentModule instance) {
        return b_2.f(instance.getActivity());
    }

    public static FragmentModule_ProvideActivityFactory create(FragmentModule module) {
        return new FragmentModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
