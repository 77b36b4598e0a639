/*
 * Wires LoginActivity. LoginBuilder requires a LoginConfigModule, a LoginModule and the
 * application-level ServiceDependencies, and build() returns a LoginInjector. inject() sets a
 * LoginFlowController as presenter, built from a CallConfig, a CompositeDisposable and the shared
 * DoctorApi. It also sets a confirmation dialog and a progress dialog tied to the Activity from
 * LoginModule.
 */
package app.di;

import dagger.internal.DoubleCheck;

import android.app.Activity;

import api.DoctorApi;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivityFieldSetter;
import com.normelin.azpezeshk.doctor.ui.login.LoginFlowController;
import config.CallConfig;
import dagger.internal.Preconditions;
import loginmodules.LoginConfigModule;
import loginmodules.LoginConfigModule_ProvideCallConfigFactory;
import loginmodules.LoginModule;
import loginmodules.LoginModule_ProvideActivityFactory;
import loginmodules.LoginModule_ProvidePreferencesFactory;
import loginmodules.LoginModule_ProvidePresenterFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link LoginActivity}.
 */
public final class LoginComponentFactory {

  /**
   * Creates a new {@link LoginBuilder}.
   */
  public static LoginBuilder builder() {
    return new LoginBuilder();
  }

  /**
   * One instance serves one login screen; its DoubleCheck providers keep the controller, Activity,
   * CallConfig and CompositeDisposable fixed across repeated inject() calls.
   */
  private static final class LoginComponentImpl implements LoginInjector {
    private final LoginComponentImpl loginComponentImpl = this;

    private Provider<Activity> activityProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CompositeDisposable> getPreferencesAppProvider;

    private Provider<CallConfig> getNavigatorProvider;

    private Provider<LoginFlowController> getPresenterProvider;

    private LoginComponentImpl(LoginConfigModule configModuleParam, LoginModule loginModuleParam,
        ServiceDependencies appComponentParam) {

      initialize(configModuleParam, loginModuleParam, appComponentParam);

    }

    /**
     * A new dialog per call around the memoized Activity; progressDialog() does the same.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(activityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginConfigModule configModuleParam,
        final LoginModule loginModuleParam, final ServiceDependencies appComponentParam) {
      // Unlike the NavigatorModule-based components, this navigator provider is wrapped with
      // DoubleCheck.provider like the others.
      this.getNavigatorProvider = DoubleCheck.provider(LoginConfigModule_ProvideCallConfigFactory.create(configModuleParam));
      // Assigned before the presenter provider, which takes it as its third argument.
      this.getPreferencesAppProvider = DoubleCheck.provider(LoginModule_ProvidePreferencesFactory.create(loginModuleParam));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Arguments go module, CallConfig, disposable, service; the three providers already exist.
      this.getPresenterProvider = DoubleCheck.provider(LoginModule_ProvidePresenterFactory.create(loginModuleParam, getNavigatorProvider, getPreferencesAppProvider, getServiceProvider));
      // Assigned last because only the dialog helpers read it, and they run during inject().
      this.activityProvider = DoubleCheck.provider(LoginModule_ProvideActivityFactory.create(loginModuleParam));
    }

    @CanIgnoreReturnValue
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // The controller is memoized, so re-injecting through the same component gives the same one,
      // while the dialogs below are new objects.
      LoginActivityFieldSetter.setPresenter(instance, getPresenterProvider.get());
      LoginActivityFieldSetter.setConfirmationDialog(instance, confirmationDialog());
      LoginActivityFieldSetter.setProgressDialog(instance, progressDialog());
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      // The returned instance is ignored.
      injectLoginActivity(activity);
    }
  }

  /**
   * Builder for the login component; every module and the application component must be set
   * before {@link #build()}.
   */
  public static final class LoginBuilder {
    private LoginConfigModule configModule;

    private LoginModule loginModule;

    private ServiceDependencies appComponent;

    private LoginBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public LoginBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null at once with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link LoginInjector}.
     */
    public LoginInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: config
      // module, login module, application component.
      Preconditions.checkBuilderRequirement(configModule, LoginConfigModule.class);
      Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new LoginComponentImpl(configModule, loginModule, appComponent);
    }

    /**
     * Sets the login module.
     */
    public LoginBuilder loginModule(LoginModule loginModule) {
      // Null throws NullPointerException; calling again replaces the earlier module.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    /**
     * Sets the call config module.
     */
    public LoginBuilder configModule(LoginConfigModule configModule) {
      // Supplies the CallConfig used by the login controller.
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
