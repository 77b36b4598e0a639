/*
 * Produces the TokenAuthenticator handed to the HTTP client factory, from an ApiService and a
 * Context. It takes the ApiService holder rather than DoctorApi because DoctorApi is built from
 * Retrofit, Retrofit from the client, and the client from this authenticator, so a direct
 * DoctorApi dependency would form a cycle.
 */
package appmodules;

import android.content.Context;
import api.ApiService;
import api.TokenAuthenticator;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the authenticator that refreshes the token on a 401 and logs out on a 403.
 */
public final class AppModule_ProvideClientInterceptorFactory implements Provider<TokenAuthenticator> {
    private final AppModule module;
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;

    public AppModule_ProvideClientInterceptorFactory(AppModule module, Provider<ApiService> apiService, Provider<Context> context) {
        this.module = module;
        this.apiService = apiService;
        this.context = context;
    }

    public static AppModule_ProvideClientInterceptorFactory create(AppModule module, Provider<ApiService> apiService, Provider<Context> context) {
        return new AppModule_ProvideClientInterceptorFactory(module, apiService, context);
    }

    public static TokenAuthenticator provideClientInterceptor(AppModule instance, ApiService apiService, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideClientInterceptor(apiService, context));
    }

    @Override
    public TokenAuthenticator get() {
        // Resolves apiService before context, in Java's left-to-right argument order, then calls
        // the module; nothing is cached between calls.
        return provideClientInterceptor(this.module, this.apiService.get(), this.context.get());
    }
}
