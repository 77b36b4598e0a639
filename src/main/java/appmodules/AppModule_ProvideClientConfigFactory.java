/*
 * Produces the StatusFixInterceptor that the HTTP client factory takes as its statusFix argument;
 * it needs nothing but the module.
 */
package appmodules;

import api.StatusFixInterceptor;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the interceptor that normalises status codes and short bodies.
 */
public final class AppModule_ProvideClientConfigFactory implements Provider<StatusFixInterceptor> {
    private final AppModule module;

    public AppModule_ProvideClientConfigFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideClientConfigFactory create(AppModule module) {
        return new AppModule_ProvideClientConfigFactory(module);
    }

    public static StatusFixInterceptor provideClientConfig(AppModule instance) {
        // Throws a NullPointerException if provideClientConfig returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideClientConfig());
    }

    @Override
    public StatusFixInterceptor get() {
        // Each get() calls the module again; no instance is held here.
        return provideClientConfig(this.module);
    }
}
