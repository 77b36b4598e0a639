/*
 * Assembles the OkHttpClient from four dependencies: the Cache (itself derived from the context
 * and its directory), the HttpLoggingInterceptor, the StatusFixInterceptor and the
 * TokenAuthenticator. The resulting client is what the Retrofit factory consumes, and through
 * Retrofit every DoctorApi call uses it.
 */
package appmodules;

import api.StatusFixInterceptor;
import api.TokenAuthenticator;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttp client from the cache, logger, interceptor and authenticator.
 */
public final class AppModule_ProvideHttpClientFactory implements Provider<OkHttpClient> {
    private final AppModule module;
    private final Provider<Cache> cache;
    private final Provider<HttpLoggingInterceptor> logger;
    private final Provider<StatusFixInterceptor> statusFix;
    /**
     * Because the authenticator depends on ApiService rather than DoctorApi, resolving it here
     * does not loop back into this client.
     */
    private final Provider<TokenAuthenticator> authenticator;

    public AppModule_ProvideHttpClientFactory(AppModule module, Provider<Cache> cache, Provider<HttpLoggingInterceptor> logger, Provider<StatusFixInterceptor> statusFix, Provider<TokenAuthenticator> authenticator) {
        this.module = module;
        this.cache = cache;
        this.logger = logger;
        this.statusFix = statusFix;
        this.authenticator = authenticator;
    }

    public static AppModule_ProvideHttpClientFactory create(AppModule module, Provider<Cache> cache, Provider<HttpLoggingInterceptor> logger, Provider<StatusFixInterceptor> statusFix, Provider<TokenAuthenticator> authenticator) {
        return new AppModule_ProvideHttpClientFactory(module, cache, logger, statusFix, authenticator);
    }

    public static OkHttpClient provideHttpClient(AppModule instance, Cache cache, HttpLoggingInterceptor logger, StatusFixInterceptor statusFix, TokenAuthenticator authenticator) {
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(cache, logger, statusFix, authenticator));
    }

    @Override
    public OkHttpClient get() {
        // Arguments are resolved left to right: cache (and through it the context and directory),
        // logger, statusFix, then authenticator; an exception from any one stops the build before
        // the module is called.
        return provideHttpClient(this.module, this.cache.get(), this.logger.get(), this.statusFix.get(), this.authenticator.get());
    }
}
