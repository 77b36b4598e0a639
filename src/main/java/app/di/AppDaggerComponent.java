/*
 * Builds the application-wide object graph that ends in a DoctorApi. A Context from NetworkModule
 * feeds a cache directory and a Cache, which join a logger, a StatusFixInterceptor and a
 * TokenAuthenticator in one OkHttpClient, then a Retrofit instance, then the API. Callers take a
 * Builder from builder(), must set a NetworkModule, may set an AppModule, and call build(). The
 * result is the ServiceDependencies that the screen components read getService() from.
 */
package app.di;

import android.content.Context;

import api.ApiService;
import api.DoctorApi;
import api.StatusFixInterceptor;
import api.TokenAuthenticator;
import appmodules.AppModule;
import appmodules.AppModule_ProvideCacheDirFactory;
import appmodules.AppModule_ProvideCacheFactory;
import appmodules.AppModule_ProvideClientConfigFactory;
import appmodules.AppModule_ProvideClientInterceptorFactory;
import appmodules.AppModule_ProvideDoctorApiFactory;
import appmodules.AppModule_ProvideHttpClientFactory;
import appmodules.AppModule_ProvideLoggerFactory;
import appmodules.AppModule_ProvideRetrofitFactory;
import appmodules.AppModule_ProvideServiceConfigFactory;
import appmodules.NetworkModule;
import appmodules.NetworkModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Application-wide component that exposes the {@link DoctorApi} service.
 */
public final class AppDaggerComponent {

  /**
   * Creates a new {@link Builder}.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider per graph node, each wrapped by DoubleCheck.provider, so a node is created
   * at most once per component instance, on its first get(), and later gets return that same
   * object.
   */
  private static final class AppComponentImpl implements ServiceDependencies {
    private Provider<Context> contextProvider;

    private Provider<File> cacheDirProvider;

    private Provider<Cache> cacheProvider;

    private Provider<HttpLoggingInterceptor> loggerProvider;

    private Provider<StatusFixInterceptor> clientConfigProvider;

    private Provider<ApiService> serviceConfigProvider;

    private Provider<TokenAuthenticator> clientInterceptorProvider;

    private Provider<OkHttpClient> httpClientProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<DoctorApi> apiProvider;

    private final AppComponentImpl component = this;

    private AppComponentImpl(AppModule appModuleParam,
        NetworkModule networkModuleParam) {

      initialize(appModuleParam, networkModuleParam);

    }

    private void initialize(final AppModule appModuleParam,
        final NetworkModule networkModuleParam) {
      // Assigned first because cacheDirProvider and clientInterceptorProvider both take it as
      // input; a factory created before this line would receive null instead of the provider.
      this.contextProvider = DoubleCheck.provider(NetworkModule_ProvideContextFactory.create(networkModuleParam));
      this.cacheDirProvider = DoubleCheck.provider(AppModule_ProvideCacheDirFactory.create(appModuleParam, contextProvider));
      this.cacheProvider = DoubleCheck.provider(AppModule_ProvideCacheFactory.create(appModuleParam, cacheDirProvider));
      this.loggerProvider = DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(appModuleParam));
      this.clientConfigProvider = DoubleCheck.provider(AppModule_ProvideClientConfigFactory.create(appModuleParam));
      this.serviceConfigProvider = DoubleCheck.provider(AppModule_ProvideServiceConfigFactory.create(appModuleParam));
      // Shares serviceConfigProvider and contextProvider with the other nodes, so the
      // TokenAuthenticator and the API see the same memoized ApiService and Context.
      this.clientInterceptorProvider = DoubleCheck.provider(AppModule_ProvideClientInterceptorFactory.create(appModuleParam, serviceConfigProvider, contextProvider));
      // All four inputs must already be assigned; retrofitProvider wraps this single client.
      this.httpClientProvider = DoubleCheck.provider(AppModule_ProvideHttpClientFactory.create(appModuleParam, cacheProvider, loggerProvider, clientConfigProvider, clientInterceptorProvider));
      this.retrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModuleParam, httpClientProvider));
      // Also takes serviceConfigProvider, the same memoized ApiService the authenticator was
      // given.
      this.apiProvider = DoubleCheck.provider(AppModule_ProvideDoctorApiFactory.create(appModuleParam, retrofitProvider, serviceConfigProvider));
    }

    @Override
    public DoctorApi getService() {
      // The first call runs the whole chain, from context to cache to client to Retrofit to API;
      // later calls return the stored DoctorApi.
      return apiProvider.get();
    }
  }

  /**
   * Builder for the application-wide component.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Sets the application module; a default one is created when none is given.
     */
    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException at once on null, so a null module
      // is refused here rather than replaced by the default in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Creates an instance of {@link ServiceDependencies}.
     */
    public ServiceDependencies build() {
      // Only an unset AppModule gets a fresh default; NetworkModule has no default because it
      // supplies the Context.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws IllegalStateException naming NetworkModule when networkModule() was never called.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new AppComponentImpl(appModule, networkModule);
    }

    /**
     * Sets the module that supplies the context.
     */
    public Builder networkModule(NetworkModule networkModule) {
      // Rejects null at once, like appModule(); calling it again replaces the earlier module.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
