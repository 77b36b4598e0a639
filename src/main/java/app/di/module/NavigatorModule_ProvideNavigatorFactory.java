package app.di.module;

import f6.a_2;
import j5.b_2;
import config.CallConfig;

/**
 * Each get() asks the module again, so every call yields a new CallConfig.
 */
public final class NavigatorModule_ProvideNavigatorFactory implements a_2 {
    private final NavigatorModule module;

    public NavigatorModule_ProvideNavigatorFactory(NavigatorModule module) {
        this.module = module;
    }

    public static NavigatorModule_ProvideNavigatorFactory create(NavigatorModule module) {
        return new NavigatorModule_ProvideNavigatorFactory(module);
    }

    public static CallConfig provideNavigator(NavigatorModule instance) {
        return b_2.f(instance.createNavigator());
    }

    @Override
    public CallConfig get() {
        return provideNavigator(this.module);
    }
}
