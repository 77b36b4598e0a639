/*
 * Wires HistoryDetailsActivity. HistoryDetailsBuilder requires a HistoryDetailsModule, a
 * NavigatorModule and the application-level ServiceDependencies. On inject() the activity receives
 * a HistoryDetailsPresenter and six objects built around the module's Activity: three dialogs, a
 * progress dialog, an AnalyticsTracker and a MedicineAdapter. The presenter is assembled from a
 * CompositeDisposable, a CallConfig and the shared DoctorApi.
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
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivityInjector;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import historymodules.HistoryDetailsModule;
import historymodules.HistoryDetailsModule_ProvideActivityFactory;
import historymodules.HistoryDetailsModule_ProvidePreferencesFactory;
import historymodules.HistoryDetailsModule_ProvidePresenterFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Component that injects {@link HistoryDetailsActivity}.
 */
public final class HistoryDetailsComponentFactory {

  /**
   * Creates a new {@link HistoryDetailsBuilder}.
   */
  public static HistoryDetailsBuilder builder() {
    return new HistoryDetailsBuilder();
  }

  /**
   * Builder for the history details component; every module and the application component
   * must be set before {@link #build()}.
   */
  public static final class HistoryDetailsBuilder {
    private HistoryDetailsModule detailsModule;

    private NavigatorModule viewModule;

    private ServiceDependencies appComponent;

    private HistoryDetailsBuilder() {
    }

    /**
     * Sets the dependency on the application component.
     */
    public HistoryDetailsBuilder appComponent(ServiceDependencies appComponent) {
      // Rejects null at once with NullPointerException; an unset value is caught by build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Creates an instance of {@link HistoryDetailsInjector}.
     */
    public HistoryDetailsInjector build() {
      // Throws IllegalStateException for the first unset item, checked in this order: details
      // module, navigator module, application component.
      Preconditions.checkBuilderRequirement(detailsModule, HistoryDetailsModule.class);
      Preconditions.checkBuilderRequirement(viewModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(appComponent, ServiceDependencies.class);
      return new HistoryDetailsComponentImpl(detailsModule, viewModule, appComponent);
    }

    /**
     * Sets the history details module.
     */
    public HistoryDetailsBuilder detailsModule(HistoryDetailsModule detailsModule) {
      // Null throws NullPointerException; calling again replaces the earlier module.
      this.detailsModule = Preconditions.checkNotNull(detailsModule);
      return this;
    }

    /**
     * Sets the navigator module.
     */
    public HistoryDetailsBuilder viewModule(NavigatorModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
  }

  /**
   * One instance backs one details screen; memoized providers keep the presenter, Activity and
   * CompositeDisposable fixed across repeated inject() calls.
   */
  private static final class HistoryDetailsComponentImpl implements HistoryDetailsInjector {
    private final HistoryDetailsComponentImpl historyDetailsComponentImpl = this;

    private Provider<HistoryDetailsPresenter> historyDetailsPresenterProvider;

    private Provider<Activity> activityProvider;

    private Provider<DoctorApi> getServiceProvider;

    private Provider<CompositeDisposable> appPreferencesProvider;

    private Provider<CallConfig> navigatorProvider;

    private HistoryDetailsComponentImpl(HistoryDetailsModule detailsModuleParam,
        NavigatorModule navigatorModuleParam, ServiceDependencies appComponentParam) {

      initialize(detailsModuleParam, navigatorModuleParam, appComponentParam);

    }

    /**
     * This and the five helpers below each create a new object per call, all around the same
     * memoized Activity.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(activityProvider.get());
    }

    private InsuranceVerificationDialog insuranceVerificationDialog() {
      return new InsuranceVerificationDialog(activityProvider.get());
    }

    private InsuranceLoginDialog insuranceLoginDialog() {
      return new InsuranceLoginDialog(activityProvider.get());
    }

    private ProgressDialogC progressDialogC() {
      return new ProgressDialogC(activityProvider.get());
    }

    private MedicineAdapter medicineAdapter() {
      return new MedicineAdapter(activityProvider.get());
    }

    private AnalyticsTracker analyticsTracker() {
      return new AnalyticsTracker(activityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryDetailsModule detailsModuleParam,
        final NavigatorModule navigatorModuleParam,
        final ServiceDependencies appComponentParam) {
      // Assigned first, unlike the other components, though only the helper methods read it.
      this.activityProvider = DoubleCheck.provider(HistoryDetailsModule_ProvideActivityFactory.create(detailsModuleParam));
      this.appPreferencesProvider = DoubleCheck.provider(HistoryDetailsModule_ProvidePreferencesFactory.create(detailsModuleParam));
      // The navigator factory is stored as created, without the DoubleCheck.provider wrapping given to the
      // other module providers.
      this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(navigatorModuleParam);
      // Pulls the API service from the application component on every request.
      this.getServiceProvider = new Provider() {
        private final ServiceDependencies appComponent = appComponentParam;

        @Override
        public DoctorApi get() {
          return Preconditions.checkNotNullFromComponent(appComponent.getService());
        }
      };
      // Argument order differs from the other components: module, disposable, navigator, service.
      // All three providers are assigned above.
      this.historyDetailsPresenterProvider = DoubleCheck.provider(HistoryDetailsModule_ProvidePresenterFactory.create(detailsModuleParam, appPreferencesProvider, navigatorProvider, getServiceProvider));
    }

    @CanIgnoreReturnValue
    private HistoryDetailsActivity injectHistoryDetailsActivity(
        HistoryDetailsActivity instance) {
      // The progress dialog is set first here, and the presenter only later, through
      // setAdapterHolder.
      HistoryDetailsActivityInjector.setProgressDialog(instance, progressDialogC());
      HistoryDetailsActivityInjector.setConfirmationDialog(instance, confirmationDialog());
      HistoryDetailsActivityInjector.setInsuranceLoginDialog(instance, insuranceLoginDialog());
      HistoryDetailsActivityInjector.setInsuranceVerificationDialog(instance, insuranceVerificationDialog());
      // setItemHolder receives the new AnalyticsTracker.
      HistoryDetailsActivityInjector.setItemHolder(instance, analyticsTracker());
      // setAdapterHolder receives the memoized presenter, so a second injection through this
      // component gets the same one.
      HistoryDetailsActivityInjector.setAdapterHolder(instance, historyDetailsPresenterProvider.get());
      // The MedicineAdapter is created fresh on each injection.
      HistoryDetailsActivityInjector.setMedicineAdapter(instance, medicineAdapter());
      return instance;
    }

    @Override
    public void inject(HistoryDetailsActivity activity) {
      // The returned instance is ignored.
      injectHistoryDetailsActivity(activity);
    }
  }
}
