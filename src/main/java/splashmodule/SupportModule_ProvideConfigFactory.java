/*
 * A Provider adapter that forwards to SupportModule.provideConfig. It offers static create and
 * provideConfig entry points next to the instance get().
 */
package splashmodule;

import config.CallConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CallConfig.
 */
public final class SupportModule_ProvideConfigFactory implements Provider<CallConfig> {
    private final SupportModule module;

    public SupportModule_ProvideConfigFactory(SupportModule module) {
        this.module = module;
    }

    public static SupportModule_ProvideConfigFactory create(SupportModule module) {
        return new SupportModule_ProvideConfigFactory(module);
    }

    public static CallConfig provideConfig(SupportModule instance) {
        // Dagger's check turns a null CallConfig from the module into a NullPointerException
        // instead of passing it on.
        return Preconditions.checkNotNullFromProvides(instance.provideConfig());
    }

    @Override
    public CallConfig get() {
        return provideConfig(this.module);
    }
}
