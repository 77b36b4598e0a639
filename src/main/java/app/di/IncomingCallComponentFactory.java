/*
 * Wires IncomingCallActivity with a single field, its IncomingCallPresenter. IncomingCallBuilder
 * requires an IncomingCallModule, a CallConfigModule and the application-level
 * ServiceDependencies. The presenter is built from a CompositeDisposable, a CallConfig and the
 * shared DoctorApi. No Activity provider, dialogs or other helpers take part here.
 */
package app.di;

import dagger.internal.DoubleCheck;

import api.DoctorApi;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivity;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivityBinder;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import incomingmodules.CallConfigModule;
import incomingmodules.CallConfigModule_ProvideCallConfigFactory;
import incomingmodules.IncomingCallModule;
import incomingmodules.IncomingCallModule_ProvidePreferencesFactory;
import incomingmodules.IncomingCallModule_ProvidePresenterFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link IncomingCallActivity}.
 */
public final class IncomingCallComponentFactory {

  /**
   * Creates a new {@link IncomingCallBuilder}.
   */
  public static IncomingCallBuilder builder() {
    return new IncomingCallBuilder();
  }

  /**
   * Holds only the presenter chain; every provider except getServiceProvider is memoized per
   * component instance.
   */
  private static final class IncomingCallComponentImpl implements IncomingCallInjector {
    private final IncomingCallComponentImpl incomingCallComponentImpl = this;

    private Provider<CallConfig> navigatorProvider;

    private Provider<IncomingCallPresenter> presenterProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CompositeDisposable> appPreferenceProvider;

    private IncomingCallComponentImpl(IncomingCallModule incomingModuleParam,
        CallConfigModule configModule, ServiceDependencies appComponentParam) {

      initialize(incomingModuleParam, configModule, appComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final IncomingCallModule incomingModuleParam,
        final CallConfigModule configModule, final ServiceDependencies appComponentParam) {
      // Must exist before presenterProvider, whose factory takes it as its second argument.
      this.appPreferenceProvider = DoubleCheck.provider(IncomingCallModule_ProvidePreferencesFactory.create(incomingModuleParam));
      // The CallConfig comes from CallConfigModule and is DoubleCheck-wrapped, so one component
      // keeps one CallConfig.
      this.navigatorProvider = DoubleCheck.provider(CallConfigModule_ProvideCallConfigFactory.create(configModule));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Arguments go module, disposable, CallConfig, service, and all three providers are assigned
      // above.
      this.presenterProvider = DoubleCheck.provider(IncomingCallModule_ProvidePresenterFactory.create(incomingModuleParam, appPreferenceProvider, navigatorProvider, getServiceProvider));
    }

    @CanIgnoreReturnValue
    private IncomingCallActivity injectIncomingCallActivity(
        IncomingCallActivity instance) {
      // The memoized presenter is the only thing injected, so every activity injected through one
      // component shares it.
      IncomingCallActivityBinder.setPresenter(instance, presenterProvider.get());
      return instance;
    }

    @Override
    public void inject(IncomingCallActivity activity) {
      // Discards the returned instance.
      injectIncomingCallActivity(activity);
    }
  }

  /**
   * Builder for the incoming call component; every module and the application component must
   * be set before {@link #build()}.
   */
  public static final class IncomingCallBuilder {
    private IncomingCallModule incomingModule;

    private CallConfigModule configModule;

    private ServiceDependencies appComponent;

    private IncomingCallBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public IncomingCallBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null at once with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link IncomingCallInjector}.
     */
    public IncomingCallInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: incoming
      // module, config module, application component.
      Preconditions.checkBuilderRequirement(incomingModule, IncomingCallModule.class);
      Preconditions.checkBuilderRequirement(configModule, CallConfigModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new IncomingCallComponentImpl(incomingModule, configModule, appComponent);
    }

    /**
     * Sets the incoming call module.
     */
    public IncomingCallBuilder incomingModule(IncomingCallModule incomingModule) {
      // Null throws NullPointerException; calling again replaces the earlier module.
      this.incomingModule = Preconditions.checkNotNull(incomingModule);
      return this;
    }

    /**
     * Sets the call config module.
     */
    public IncomingCallBuilder configModule(CallConfigModule configModule) {
      // Supplies the CallConfig used by the presenter.
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
