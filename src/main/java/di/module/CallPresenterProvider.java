/*
 * Provider for the call presenter. On each get, it pulls one value from each of its three
 * providers and hands them, together with the module, to providePresenter. That method delegates
 * to the module and fails if the module returns null. Nothing is cached, so every get builds a new
 * presenter through the module.
 */
package di.module;

import com.normelin.azpezeshk.doctor.ui.call.CallPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import api.DoctorApi;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

/** @noinspection unused*/
public final class CallPresenterProvider implements Provider {

  private final CallModule module;
  private final Provider<CallConfig> dataProvider;
  private final Provider<CompositeDisposable> sessionProvider;
  private final Provider<DoctorApi> configProvider;

  public CallPresenterProvider(CallModule module, Provider<CallConfig> dataProvider, Provider<CompositeDisposable> sessionProvider, Provider<DoctorApi> configProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static CallPresenterProvider create(CallModule module, Provider<CallConfig> dataProvider, Provider<CompositeDisposable> sessionProvider, Provider<DoctorApi> configProvider) {
    return new CallPresenterProvider(module, dataProvider, sessionProvider, configProvider);
  }

  /**
   * Static so generated code can build a presenter from explicit arguments without creating a
   * provider.
   */
  public static CallPresenter providePresenter(CallModule instance, CallConfig data, CompositeDisposable session, DoctorApi api) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(data, session, api));
  }

  @Override
  public CallPresenter get() {
    // The providers are queried in the order config, session, API on every call, so any values
    // they return fresh are new for each presenter.
    return providePresenter(module, dataProvider.get(), sessionProvider.get(), configProvider.get());
  }
}
