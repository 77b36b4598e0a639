/*
 * Turns the directory from the cache-dir provider into an okhttp3 Cache through
 * AppModule.provideCache, one step in the chain from context to directory to cache to HTTP client.
 */
package appmodules;

import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;
import okhttp3.Cache;

/**
 * Builds the HTTP cache in the given directory.
 */
public final class AppModule_ProvideCacheFactory implements Provider<Cache> {
    private final AppModule module;
    private final Provider<File> cacheDir;

    public AppModule_ProvideCacheFactory(AppModule module, Provider<File> cacheDir) {
        this.module = module;
        this.cacheDir = cacheDir;
    }

    public static AppModule_ProvideCacheFactory create(AppModule module, Provider<File> cacheDir) {
        return new AppModule_ProvideCacheFactory(module, cacheDir);
    }

    public static Cache provideCache(AppModule instance, File cacheDir) {
        // A null from the module becomes a NullPointerException here rather than reaching the
        // client builder.
        return Preconditions.checkNotNullFromProvides(instance.provideCache(cacheDir));
    }

    @Override
    public Cache get() {
        // Nothing is kept: each get() resolves the directory again and calls provideCache again.
        return provideCache(this.module, this.cacheDir.get());
    }
}
