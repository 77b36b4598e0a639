/*
 * Bridges CallConfigModule.provideCallConfig to the Provider interface, the same
 * Provider<CallConfig> type the presenter factories accept for their session.
 */
package incomingmodules;

import config.CallConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CallConfig.
 */
public final class CallConfigModule_ProvideCallConfigFactory implements Provider<CallConfig> {
    private final CallConfigModule module;

    public CallConfigModule_ProvideCallConfigFactory(CallConfigModule module) {
        this.module = module;
    }

    public static CallConfigModule_ProvideCallConfigFactory create(CallConfigModule module) {
        return new CallConfigModule_ProvideCallConfigFactory(module);
    }

    public static CallConfig provideCallConfig(CallConfigModule instance) {
        // Throws NullPointerException if the module yields null; each successful call returns a
        // separate CallConfig.
        return Preconditions.checkNotNullFromProvides(instance.provideCallConfig());
    }

    @Override
    public CallConfig get() {
        // Calls the static helper with the module given at construction.
        return provideCallConfig(this.module);
    }
}
