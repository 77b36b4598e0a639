/*
 * Supplies the CallConfig that the ClubPresenter factory takes as its session argument, by
 * delegating to ClubConfigModule.
 */
package clubmodules;

import config.CallConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CallConfig.
 */
public final class ClubConfigModule_ProvideCallConfigFactory implements Provider<CallConfig> {
    private final ClubConfigModule module;

    public ClubConfigModule_ProvideCallConfigFactory(ClubConfigModule module) {
        this.module = module;
    }

    public static ClubConfigModule_ProvideCallConfigFactory create(ClubConfigModule module) {
        return new ClubConfigModule_ProvideCallConfigFactory(module);
    }

    public static CallConfig provideCallConfig(ClubConfigModule instance) {
        // The module returns a newly constructed object, so this null check does not throw with
        // that module as written.
        return Preconditions.checkNotNullFromProvides(instance.provideCallConfig());
    }

    @Override
    public CallConfig get() {
        return provideCallConfig(this.module);
    }
}
