/*
 * Builds the network chain in dependency order: cache directory and cache, logger,
 * StatusFixInterceptor, an empty ApiService, TokenAuthenticator over that holder, the OkHttp
 * client, Retrofit, and finally DoctorApi, which is stored back into the holder. The same
 * ApiService instance must reach both provideClientInterceptor and provideDoctorApi, or the
 * authenticator never sees the API.
 */
package appmodules;

import android.content.Context;

import java.io.File;

import api.ApiService;
import api.ApiUrls;
import api.DoctorApi;
import api.StatusFixInterceptor;
import api.TokenAuthenticator;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The network chain: a cached OkHttp client whose requests pass StatusFixInterceptor and the
 * logger and whose 401/403 answers go to TokenAuthenticator, Retrofit over it at ApiUrls.apiBaseUrl,
 * and the DoctorApi built from it.
 */
public class AppModule {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the HTTP cache may hold on disk.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public File provideCacheDir(Context context) {
        // Lives under the app's cache directory, which Android may clear when storage runs low.
        return new File(context.getCacheDir(), "http");
    }

    public Cache provideCache(File cacheDir) {
        return new Cache(cacheDir, CACHE_SIZE);
    }

    public HttpLoggingInterceptor provideLogger() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // Level NONE logs nothing, so the logger is in the chain but silent.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logger;
    }

    public StatusFixInterceptor provideClientConfig() {
        return new StatusFixInterceptor();
    }

    /**
     * Empty until provideDoctorApi fills it; the authenticator reads it only when a 401 arrives.
     */
    public ApiService provideServiceConfig() {
        return new ApiService();
    }

    public TokenAuthenticator provideClientInterceptor(ApiService apiService, Context context) {
        return new TokenAuthenticator(apiService, context);
    }

    public OkHttpClient provideHttpClient(Cache cache, HttpLoggingInterceptor logger,
                                          StatusFixInterceptor statusFix, TokenAuthenticator authenticator) {
        // Application interceptors run in the order added: StatusFixInterceptor is the outer one,
        // so the logger sees each response before StatusFixInterceptor handles it. OkHttp calls
        // the authenticator when a response is 401.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(statusFix)
                .addInterceptor(logger)
                .authenticator(authenticator)
                .build();
    }

    public Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public DoctorApi provideDoctorApi(Retrofit retrofit, ApiService apiService) {
        // Retrofit builds a proxy whose calls go through the client and adapters configured above.
        DoctorApi api = retrofit.create(DoctorApi.class);
        // Until this line runs, the authenticator reads a null API from the holder.
        apiService.setDoctorApi(api);
        return api;
    }
}
