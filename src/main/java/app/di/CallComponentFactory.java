/*
 * Wires CallActivity. The builder collects a NavigatorModule, a CallModule and the
 * application-level ServiceDependencies, and build() checks all three before returning an
 * injector. inject() fills the activity's presenter, AnalyticsTracker, dialogs and DrawerAdapter.
 * The presenter is built from the CallConfig, CompositeDisposable and DoctorApi providers, and
 * every helper object is built around the Activity that CallModule supplies.
 */
package app.di;

import dagger.internal.DoubleCheck;

import android.app.Activity;

import api.AnalyticsTracker;
import api.DoctorApi;
import di.module.ActivityProvider;
import di.module.CallModule;
import di.module.CallPresenterProvider;
import di.module.CallSessionProvider;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;
import com.normelin.azpezeshk.doctor.ui.call.CallPresenter;
import com.normelin.azpezeshk.doctor.ui.call.adapter.DrawerAdapter;
import config.CallConfig;
import dagger.internal.Preconditions;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link CallActivity}.
 */
public final class CallComponentFactory {

  /**
   * Creates a new {@link CallBuilder}.
   */
  public static CallBuilder builder() {
    return new CallBuilder();
  }

  /**
   * Builder for the call component; every module and the application component must be set
   * before {@link #build()}.
   */
  public static final class CallBuilder {
    private NavigatorModule viewModule;

    private CallModule callModule;

    private ServiceDependencies appComponent;

    private CallBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public CallBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null immediately with NullPointerException; build() only catches modules that were
      // never set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link CallActivityInjector}.
     */
    public CallActivityInjector build() {
      // Each check throws IllegalStateException naming the missing type, and they run in this
      // order, so with nothing set the NavigatorModule is reported first.
      Preconditions.checkBuilderRequirement(viewModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(callModule, CallModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new CallComponentImpl(viewModule, callModule, appComponent);
    }

    /**
     * Sets the call module.
     */
    public CallBuilder callModule(CallModule callModule) {
      // Setting a module again replaces the earlier one; null throws NullPointerException here.
      this.callModule = Preconditions.checkNotNull(callModule);
      return this;
    }

    /**
     * Sets the navigator module.
     */
    public CallBuilder viewModule(NavigatorModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }

  /**
   * Keeps the providers for one call screen; the DoubleCheck-wrapped ones hand out the same object
   * for the life of this component instance.
   */
  private static final class CallComponentImpl implements CallActivityInjector {
    private final CallComponentImpl callComponentImpl = this;

    private Provider<CallConfig> navigatorProvider;

    private Provider<CompositeDisposable> appPreferenceProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CallPresenter> presenterProvider;

    private Provider<Activity> activityProvider;

    private CallComponentImpl(NavigatorModule viewModuleParam,
        CallModule callModuleParam, ServiceDependencies appComponentParam) {

      initialize(viewModuleParam, callModuleParam, appComponentParam);

    }

    /**
     * Creates a new DrawerAdapter on each call, always around the memoized Activity, so repeated
     * injections share one Activity but get fresh adapters; the three helpers below work the same
     * way.
     */
    private DrawerAdapter drawerAdapter() {
      return new DrawerAdapter(activityProvider.get());
    }

    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private AnalyticsTracker analyticsTracker() {
      return new AnalyticsTracker(activityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(activityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NavigatorModule viewModuleParam,
        final CallModule callModuleParam, final ServiceDependencies appComponentParam) {
      // Stored as created, without the DoubleCheck.provider wrapping used for the call module providers.
      this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(viewModuleParam);
      // Must be assigned before presenterProvider, which receives this provider object as an
      // argument.
      this.appPreferenceProvider = DoubleCheck.provider(CallSessionProvider.create(callModuleParam));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Arguments go module, navigator, disposable, service; the three providers are already
      // assigned above, and a later assignment would leave the factory holding null.
      this.presenterProvider = DoubleCheck.provider(CallPresenterProvider.create(callModuleParam, navigatorProvider, appPreferenceProvider, getServiceProvider));
      // Assigned last, which works because only the helper methods read it, and they run during
      // inject(), after the constructor has finished initialize().
      this.activityProvider = DoubleCheck.provider(ActivityProvider.create(callModuleParam));
    }

    @CanIgnoreReturnValue
    private CallActivity injectCallActivity(CallActivity instance) {
      // presenterProvider is memoized, so a second CallActivity injected through the same
      // component gets the same CallPresenter, while the four helpers below are created anew.
      com.normelin.azpezeshk.doctor.ui.call.CallActivityInjector.setPresenter(instance, presenterProvider.get());
      com.normelin.azpezeshk.doctor.ui.call.CallActivityInjector.setStatusReporter(instance, analyticsTracker());
      com.normelin.azpezeshk.doctor.ui.call.CallActivityInjector.setConfirmationDialog(instance, confirmationDialog());
      com.normelin.azpezeshk.doctor.ui.call.CallActivityInjector.setProgressDialog(instance, progressDialog());
      com.normelin.azpezeshk.doctor.ui.call.CallActivityInjector.setDrawerAdapter(instance, drawerAdapter());
      return instance;
    }

    @Override
    public void inject(CallActivity activity) {
      // Discards the returned instance; the work is the field setting in injectCallActivity.
      injectCallActivity(activity);
    }
  }
}
