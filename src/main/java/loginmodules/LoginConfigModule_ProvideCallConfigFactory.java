/*
 * Bridges LoginConfigModule.provideCallConfig to the Provider interface, the same
 * Provider<CallConfig> type that the login presenter and tab factories accept.
 */
package loginmodules;

import config.CallConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CallConfig.
 */
public final class LoginConfigModule_ProvideCallConfigFactory implements Provider<CallConfig> {
    private final LoginConfigModule module;

    public LoginConfigModule_ProvideCallConfigFactory(LoginConfigModule module) {
        this.module = module;
    }

    public static LoginConfigModule_ProvideCallConfigFactory create(LoginConfigModule module) {
        return new LoginConfigModule_ProvideCallConfigFactory(module);
    }

    public static CallConfig provideCallConfig(LoginConfigModule instance) {
        // Throws NullPointerException if the module returns null; each successful call gives a
        // separate CallConfig.
        return Preconditions.checkNotNullFromProvides(instance.provideCallConfig());
    }

    @Override
    public CallConfig get() {
        return provideCallConfig(this.module);
    }
}
