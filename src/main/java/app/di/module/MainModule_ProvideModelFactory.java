package app.di.module;

import f6.a_2;
import j5.b_2;
import preferences.AppPreferences;

/**
 * Each get() asks the module again, so every call yields a new AppPreferences.
 */
public final class MainModule_ProvideModelFactory implements a_2 {
    private final MainModule module;

    public MainModule_ProvideModelFactory(MainModule module) {
        this.module = module;
    }

    public static MainModule_ProvideModelFactory create(MainModule module) {
        return new MainModule_ProvideModelFactory(module);
    }

    public static AppPreferences provideRouter(MainModule instance) {
        return b_2.f(instance.createRouter());
    }

    @Override
    public AppPreferences get() {
        return provideRouter(this.module);
    }
}
