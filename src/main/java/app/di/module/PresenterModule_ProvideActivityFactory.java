package app.di.module;

import android.app.Activity;

import f6.a_2;
import j5.b_2;

/**
 * Each get() reads the module's activity again, so it always yields the activity the module was
 * built with.
 */
public final class PresenterModule_ProvideActivityFactory implements a_2 {
    private final PresenterModule module;

    public PresenterModule_ProvideActivityFactory(PresenterModule module) {
        this.module = module;
    }

    public static Activity provideActivity(PresenterModule instance) {
        return b_2.f(instance.getActivity());
    }

    public static PresenterModule_ProvideActivityFactory create(PresenterModule module) {
        return new PresenterModule_ProvideActivityFactory(module);
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
