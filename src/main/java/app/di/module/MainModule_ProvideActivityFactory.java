package app.di.module;

import android.app.Activity;

import f6.a_2;
import j5.b_2;

/**
 * Each get() reads the module's activity again, yielding the activity the module was built with.
 */
public final class MainModule_ProvideActivityFactory implements a_2 {
    private final MainModule module;

    public MainModule_ProvideActivityFactory(MainModule module) {
        this.module = module;
    }

    public static Activity provideActivity(MainModule instance) {
        return b_2.f(instance.getActivity());
    }

    public static MainModule_ProvideActivityFactory create(MainModule module) {
        return new MainModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
