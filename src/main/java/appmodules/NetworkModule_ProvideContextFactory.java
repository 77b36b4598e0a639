/*
 * Supplies the Context that the cache-directory and authenticator factories resolve, by asking
 * NetworkModule for its application.
 */
package appmodules;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the application context on every get().
 */
public final class NetworkModule_ProvideContextFactory implements Provider<Context> {
    private final NetworkModule module;

    public NetworkModule_ProvideContextFactory(NetworkModule module) {
        this.module = module;
    }

    public static NetworkModule_ProvideContextFactory create(NetworkModule module) {
        return new NetworkModule_ProvideContextFactory(module);
    }

    public static Context provideContext(NetworkModule instance) {
        // A module built with a null application makes this throw a NullPointerException instead
        // of passing null downstream.
        return Preconditions.checkNotNullFromProvides(instance.provideContext());
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
