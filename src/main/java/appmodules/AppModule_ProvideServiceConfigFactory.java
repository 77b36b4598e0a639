/*
 * Produces the ApiService holder that both the authenticator and DoctorApi factories take; it has
 * no dependencies of its own, which lets it stand outside that cycle.
 */
package appmodules;

import api.ApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the holder through which the authenticator reaches DoctorApi.
 */
public final class AppModule_ProvideServiceConfigFactory implements Provider<ApiService> {
    private final AppModule module;

    public AppModule_ProvideServiceConfigFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideServiceConfigFactory create(AppModule module) {
        return new AppModule_ProvideServiceConfigFactory(module);
    }

    public static ApiService provideServiceConfig(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideServiceConfig());
    }

    @Override
    public ApiService get() {
        // Calls the module on every get(); any sharing of one holder must come from the module or
        // from how this provider is wrapped.
        return provideServiceConfig(this.module);
    }
}
