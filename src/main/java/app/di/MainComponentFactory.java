/*
 * Wires MainActivity. MainBuilder requires a NavigatorModule, a MainModule and the
 * application-level ServiceDependencies. inject() sets a MainPresenter built from a CallConfig, a
 * CompositeDisposable and the shared DoctorApi. It then sets two plain dialogs, two insurance
 * dialogs and an AnalyticsTracker, all constructed around the Activity from MainModule.
 */
package app.di;

import dagger.internal.DoubleCheck;

import android.app.Activity;

import api.AnalyticsTracker;
import api.DoctorApi;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivityFieldSetter;
import com.normelin.azpezeshk.doctor.ui.main.MainPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import app.di.module.MainModule;
import app.di.module.MainModule_ProvideActivityFactory;
import app.di.module.MainModule_ProvideMainPresenterFactory;
import app.di.module.MainModule_ProvideModelFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link MainActivity}.
 */
public final class MainComponentFactory {

  /**
   * Creates a new {@link MainBuilder}.
   */
  public static MainBuilder builder() {
    return new MainBuilder();
  }

  /**
   * One instance backs one main screen; except for the navigator and service providers, each
   * provider is memoized for the component's lifetime.
   */
  private static final class MainComponentImpl implements MainInjector {
    private final MainComponentImpl mainComponentImpl = this;

    private Provider<CallConfig> navigatorProvider;

    private Provider<Activity> activityProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CompositeDisposable> appPreferenceProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    private MainComponentImpl(NavigatorModule viewModuleParam,
        MainModule mainModuleParam, ServiceDependencies appComponentParam) {

      initialize(viewModuleParam, mainModuleParam, appComponentParam);

    }

    /**
     * Each helper from here to analyticsTracker() builds a new object per call, all sharing the
     * memoized Activity.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(activityProvider.get());
    }

    /**
     * Like the other helpers, it takes only the Activity.
     */
    private InsuranceLoginDialog insuranceLoginDialog() {
      return new InsuranceLoginDialog(activityProvider.get());
    }

    private InsuranceVerificationDialog insuranceVerificationDialog() {
      return new InsuranceVerificationDialog(activityProvider.get());
    }

    /**
     * The tracker is new per injection, like the dialogs.
     */
    private AnalyticsTracker analyticsTracker() {
      return new AnalyticsTracker(activityProvider.get());
    }

    private void initialize(final NavigatorModule viewModuleParam,
        final MainModule mainModuleParam,
        final ServiceDependencies appComponentParam) {
      // Stored as created, without the DoubleCheck.provider wrapping given to the main module providers.
      this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(viewModuleParam);
      // Assigned before mainPresenterProvider, whose factory takes it as its third argument.
      this.appPreferenceProvider = DoubleCheck.provider(MainModule_ProvideModelFactory.create(mainModuleParam));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Arguments go module, navigator, disposable, service; all three are set above, and a later
      // assignment would pass null.
      this.mainPresenterProvider = DoubleCheck.provider(MainModule_ProvideMainPresenterFactory.create(mainModuleParam, navigatorProvider, appPreferenceProvider, getServiceProvider));
      // Assigned last because only the helper methods read it, and they run during inject().
      this.activityProvider = DoubleCheck.provider(MainModule_ProvideActivityFactory.create(mainModuleParam));
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // The presenter is set first, then the dialogs, then the tracker.
      MainActivityFieldSetter.setPresenter(instance, mainPresenterProvider.get());
      // From here on, each value is a fresh object built around the memoized Activity.
      MainActivityFieldSetter.setConfirmationDialog(instance, confirmationDialog());
      MainActivityFieldSetter.setProgressDialog(instance, progressDialog());
      MainActivityFieldSetter.setInsuranceLoginDialog(instance, insuranceLoginDialog());
      MainActivityFieldSetter.setInsuranceVerificationDialog(instance, insuranceVerificationDialog());
      // The tracker, the last field set, is also a new object on each injection.
      MainActivityFieldSetter.setAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      // The returned instance is discarded.
      injectMainActivity(activity);
    }
  }

  /**
   * Builder for the main component; every module and the application component must be set
   * before {@link #build()}.
   */
  public static final class MainBuilder {
    private NavigatorModule viewModule;

    private MainModule mainModule;

    private ServiceDependencies appComponent;

    private MainBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public MainBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null at once with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link MainInjector}.
     */
    public MainInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: navigator
      // module, main module, application component.
      Preconditions.checkBuilderRequirement(viewModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new MainComponentImpl(viewModule, mainModule, appComponent);
    }

    /**
     * Sets the main module.
     */
    public MainBuilder mainModule(MainModule mainModule) {
      // Null throws NullPointerException; calling again replaces the earlier module.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Sets the navigator module.
     */
    public MainBuilder viewModule(NavigatorModule viewModule) {
      // Its navigator factory is stored unwrapped by MainComponentImpl, so this component does not
      // memoize it.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }
}
