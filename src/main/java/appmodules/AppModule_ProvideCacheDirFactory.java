/*
 * Supplies a File by resolving a Context from its provider and passing it to
 * AppModule.provideCacheDir; the cache factory takes such a File to build the HTTP cache.
 */
package appmodules;

import android.content.Context;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

/**
 * Resolves the context and returns the HTTP cache directory under it.
 */
public final class AppModule_ProvideCacheDirFactory implements Provider<File> {
    private final AppModule module;
    /**
     * Resolved on each get(), not at construction, so the context is fetched only when a directory
     * is asked for.
     */
    private final Provider<Context> context;

    public AppModule_ProvideCacheDirFactory(AppModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    public static AppModule_ProvideCacheDirFactory create(AppModule module, Provider<Context> context) {
        return new AppModule_ProvideCacheDirFactory(module, context);
    }

    public static File provideCacheDir(AppModule instance, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null directory.
        return Preconditions.checkNotNullFromProvides(instance.provideCacheDir(context));
    }

    @Override
    public File get() {
        return provideCacheDir(this.module, this.context.get());
    }
}
