package app.di.module;

import f6.a_2;
import j5.b_2;
import preferences.AppPreferences;

/**
 * Each get() asks the module again, so every call yields a new AppPreferences.
 */
public final class FragmentModule_ProvideModelFactory implements a_2 {
    private final FragmentModule module;

    public FragmentModule_ProvideModelFactory(FragmentModule module) {
        this.module = module;
    }

    public static FragmentModule_ProvideModelFactory create(FragmentModule module) {
        return new FragmentModule_ProvideModelFactory(module);
    }

    public static AppPreferences provideRouter(FragmentModule instance) {
        return b_2.f(instance.createRouter());
    }

    @Override
    public AppPreferences get() {
        return provideRouter(this.module);
    }
}
