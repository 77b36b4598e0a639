package app.di.module;

import f6.a_2;
import j5.b_2;
import preferences.AppPreferences;

/**
 * Each get() asks the module again, so every call yields a new AppPreferences.
 */
public final class PresenterModule_ProvideModelFactory implements a_2 {
    private final PresenterModule module;

    public PresenterModule_ProvideModelFactory(PresenterModule module) {
        this.module = module;
    }

    public static PresenterModule_ProvideModelFactory create(PresenterModule module) {
        return new PresenterModule_ProvideModelFactory(module);
    }

    public static AppPreferences provideRouter(PresenterModule instance) {
        return b_2.f(instance.createRouter());
    }

    @Override
    public AppPreferences get() {
        return provideRouter(this.module);
    }
}
