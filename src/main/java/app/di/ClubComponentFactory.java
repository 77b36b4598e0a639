/*
 * Wires ClubActivity. ClubBuilder requires a ClubConfigModule, a ClubModule and the
 * application-level ServiceDependencies, and build() returns a ClubInjector. inject() sets a
 * ClubPresenter built from a CallConfig, a CompositeDisposable and the shared DoctorApi, plus a
 * confirmation dialog and a progress dialog tied to the Activity from ClubModule.
 */
package app.di;

import dagger.internal.DoubleCheck;

import android.app.Activity;

import api.DoctorApi;
import clubmodules.ClubConfigModule;
import clubmodules.ClubConfigModule_ProvideCallConfigFactory;
import clubmodules.ClubModule;
import clubmodules.ClubModule_ProvideActivityFactory;
import clubmodules.ClubModule_ProvidePreferencesFactory;
import clubmodules.ClubModule_ProvidePresenterFactory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.club.ClubActivity;
import com.normelin.azpezeshk.doctor.ui.club.ClubActivityInjector;
import com.normelin.azpezeshk.doctor.ui.club.ClubPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link ClubActivity}.
 */
public final class ClubComponentFactory {

  /**
   * Creates a new {@link ClubBuilder}.
   */
  public static ClubBuilder builder() {
    return new ClubBuilder();
  }

  /**
   * Every provider here except getServiceProvider is DoubleCheck-wrapped, so one instance of this
   * component keeps one presenter, one Activity, one CallConfig and one CompositeDisposable.
   */
  private static final class ClubComponentImpl implements ClubInjector {
    private final ClubComponentImpl clubComponentImpl = this;

    private Provider<Activity> activityProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CompositeDisposable> getAppPreferenceProvider;

    private Provider<CallConfig> navigatorProvider;

    private Provider<ClubPresenter> getClubPresenterProvider;

    private ClubComponentImpl(ClubConfigModule configModuleParam, ClubModule clubModuleParam,
        ServiceDependencies appComponentParam) {

      initialize(configModuleParam, clubModuleParam, appComponentParam);

    }

    /**
     * Creates a new dialog per call around the memoized Activity; progressDialog() does the same.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(activityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ClubConfigModule configModuleParam, final ClubModule clubModuleParam,
        final ServiceDependencies appComponentParam) {
      // Here the CallConfig comes from ClubConfigModule and is memoized, unlike the unwrapped
      // NavigatorModule factory used by the call and chat components.
      this.navigatorProvider = DoubleCheck.provider(ClubConfigModule_ProvideCallConfigFactory.create(configModuleParam));
      // Assigned before the presenter provider, which takes it as an argument.
      this.getAppPreferenceProvider = DoubleCheck.provider(ClubModule_ProvidePreferencesFactory.create(clubModuleParam));
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Arguments go module, CallConfig, disposable, service; all three providers are set above.
      this.getClubPresenterProvider = DoubleCheck.provider(ClubModule_ProvidePresenterFactory.create(clubModuleParam, navigatorProvider, getAppPreferenceProvider, getServiceProvider));
      // Assigned last because only the dialog helpers read it, during inject().
      this.activityProvider = DoubleCheck.provider(ClubModule_ProvideActivityFactory.create(clubModuleParam));
    }

    @CanIgnoreReturnValue
    private ClubActivity injectClubActivity(ClubActivity instance) {
      // Repeated injections through one component share this presenter but get new dialogs.
      ClubActivityInjector.setPresenter(instance, getClubPresenterProvider.get());
      ClubActivityInjector.setConfirmationDialog(instance, confirmationDialog());
      ClubActivityInjector.setProgressDialog(instance, progressDialog());
      return instance;
    }

    @Override
    public void inject(ClubActivity activity) {
      injectClubActivity(activity);
    }
  }

  /**
   * Builder for the club component; every module and the application component must be set
   * before {@link #build()}.
   */
  public static final class ClubBuilder {
    private ClubConfigModule configModule;

    private ClubModule clubModule;

    private ServiceDependencies appComponent;

    private ClubBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public ClubBuilder appComponent(ServiceDependencies appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link ClubInjector}.
     */
    public ClubInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: config
      // module, club module, application component.
      Preconditions.checkBuilderRequirement(configModule, ClubConfigModule.class);
      Preconditions.checkBuilderRequirement(clubModule, ClubModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new ClubComponentImpl(configModule, clubModule, appComponent);
    }

    /**
     * Sets the club module.
     */
    public ClubBuilder clubModule(ClubModule clubModule) {
      // Null throws NullPointerException; calling again replaces the earlier module.
      this.clubModule = Preconditions.checkNotNull(clubModule);
      return this;
    }

    /**
     * Sets the call config module.
     */
    public ClubBuilder configModule(ClubConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }
  }
}
