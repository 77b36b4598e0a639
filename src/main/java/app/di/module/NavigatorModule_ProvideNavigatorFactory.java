/*
 * Supplies CallConfig instances from a NavigatorModule. Each get() goes through provideNavigator,
 * which calls createNavigator and so returns a new CallConfig each time. It throws a
 * NullPointerException if the module ever returns null.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import config.CallConfig;

public final class NavigatorModule_ProvideNavigatorFactory implements Provider {
    private final NavigatorModule module;

    public NavigatorModule_ProvideNavigatorFactory(NavigatorModule module) {
        this.module = module;
    }

    public static NavigatorModule_ProvideNavigatorFactory create(NavigatorModule module) {
        return new NavigatorModule_ProvideNavigatorFactory(module);
    }

    public static CallConfig provideNavigator(NavigatorModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createNavigator());
    }

    @Override
    public CallConfig get() {
        return provideNavigator(this.module);
    }
}
