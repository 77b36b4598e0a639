/*
 * Produces DoctorApi from the Retrofit instance and the ApiService holder, the last link of the
 * network chain. Resolving it first resolves Retrofit, which resolves the client and with it the
 * authenticator, and only then the holder.
 */
package appmodules;

import api.ApiService;
import api.DoctorApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds DoctorApi and hands it to the ApiService holder.
 */
public final class AppModule_ProvideDoctorApiFactory implements Provider<DoctorApi> {
    private final AppModule module;
    private final Provider<Retrofit> retrofit;
    /**
     * The same holder type the authenticator factory takes; the authenticator can see what is
     * handed over here only if both providers return one shared instance.
     */
    private final Provider<ApiService> apiService;

    public AppModule_ProvideDoctorApiFactory(AppModule module, Provider<Retrofit> retrofit, Provider<ApiService> apiService) {
        this.module = module;
        this.retrofit = retrofit;
        this.apiService = apiService;
    }

    public static AppModule_ProvideDoctorApiFactory create(AppModule module, Provider<Retrofit> retrofit, Provider<ApiService> apiService) {
        return new AppModule_ProvideDoctorApiFactory(module, retrofit, apiService);
    }

    public static DoctorApi provideDoctorApi(AppModule instance, Retrofit retrofit, ApiService apiService) {
        return Preconditions.checkNotNullFromProvides(instance.provideDoctorApi(retrofit, apiService));
    }

    @Override
    public DoctorApi get() {
        return provideDoctorApi(this.module, this.retrofit.get(), this.apiService.get());
    }
}
