/*
 * Produces the HttpLoggingInterceptor passed to the HTTP client factory as its logger; it depends
 * only on the module.
 */
package appmodules;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the request logger.
 */
public final class AppModule_ProvideLoggerFactory implements Provider<HttpLoggingInterceptor> {
    private final AppModule module;

    public AppModule_ProvideLoggerFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideLoggerFactory create(AppModule module) {
        return new AppModule_ProvideLoggerFactory(module);
    }

    public static HttpLoggingInterceptor provideLogger(AppModule instance) {
        // A null from provideLogger becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideLogger());
    }

    @Override
    public HttpLoggingInterceptor get() {
        // Nothing is kept: every get() calls the module again.
        return provideLogger(this.module);
    }
}
