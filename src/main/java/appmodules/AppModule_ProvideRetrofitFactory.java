/*
 * Produces Retrofit from the OkHttpClient provider via AppModule.provideRetrofit; the DoctorApi
 * factory consumes the result, so this sits between the client and the API interface.
 */
package appmodules;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds Retrofit over the client.
 */
public final class AppModule_ProvideRetrofitFactory implements Provider<Retrofit> {
    private final AppModule module;
    private final Provider<OkHttpClient> client;

    public AppModule_ProvideRetrofitFactory(AppModule module, Provider<OkHttpClient> client) {
        this.module = module;
        this.client = client;
    }

    public static AppModule_ProvideRetrofitFactory create(AppModule module, Provider<OkHttpClient> client) {
        return new AppModule_ProvideRetrofitFactory(module, client);
    }

    public static Retrofit provideRetrofit(AppModule instance, OkHttpClient client) {
        // A null from the module fails here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client));
    }

    @Override
    public Retrofit get() {
        // Calling get() first resolves the whole client chain: context, directory, cache, logger,
        // interceptor and authenticator.
        return provideRetrofit(this.module, this.client.get());
    }
}
