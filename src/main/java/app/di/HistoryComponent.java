/*
 * Builds the injector for BaseVisitDetailsFragment. The builder takes a NavigatorModule, a
 * HistoryModule and a ServiceDependencies parent, and build() returns a
 * HistoryDetailsFragmentInjector. Its inject call pushes an Activity, two dialogs, a
 * PrescriptionPresenter, a helper from the NavigatorModule and eight list adapters into the
 * fragment through VisitDetailsFragmentInjector. The Activity, the CompositeDisposable and the
 * presenter are cached with DoubleCheck, so they live as long as the component and are shared by
 * every fragment it injects. Adapters and dialogs are new for each injection, and DoctorApi is
 * fetched from the parent on every request.
 */
package app.di;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import api.DoctorApi;
import config.CallConfig;
import com.normelin.azpezeshk.doctor.app.di.module.HistoryModule;
import com.normelin.azpezeshk.doctor.app.di.module.HistoryModule_ProvideActivityFactory;
import com.normelin.azpezeshk.doctor.app.di.module.HistoryModule_ProvidePrefsFactory;
import com.normelin.azpezeshk.doctor.app.di.module.HistoryModule_ProvidePresenterFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;
import app.visit.presenter.PrescriptionPresenter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ArchiveAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.AttachedAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ChipsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ClinicVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.DetailAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineV2Adapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.OldVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.PrescriptionAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.BaseVisitDetailsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.VisitDetailsFragmentInjector;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HistoryComponent {
  public static HistoryComponentBuilder newBuilder() {
    return new HistoryComponentBuilder();
  }

  /**
   * Each setter throws NullPointerException on null and returns the builder for chaining. A
   * repeated call overwrites the earlier value.
   */
  public static final class HistoryComponentBuilder {
    private NavigatorModule appModule;

    private HistoryModule historyModule;

    private ServiceDependencies parentComponent;

    private HistoryComponentBuilder() {}

    public HistoryComponentBuilder appModule(NavigatorModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public HistoryComponentBuilder historyModule(HistoryModule historyModule) {
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public HistoryComponentBuilder serviceComponent(ServiceDependencies parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Checks the three requirements in order: NavigatorModule, then HistoryModule, then the
     * parent. The first one missing throws IllegalStateException. Every call yields an independent
     * component with its own cached Activity and presenter.
     */
    public HistoryDetailsFragmentInjector build() {
      Preconditions.checkBuilderRequirement(appModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(historyModule, HistoryModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, ServiceDependencies.class);
      return new HistoryComponentImpl(appModule, historyModule, parentComponent);
    }
  }

  /**
   * appModule is kept as a field only for the setHelper step, which calls the factory's static
   * method directly. All other uses go through the providers built in initialize.
   */
  private static final class HistoryComponentImpl implements HistoryDetailsFragmentInjector {
    private final NavigatorModule appModule;

    private final HistoryComponentImpl self = this;

    private Provider<Activity> provideActivityProvider;

    private Provider<CallConfig> sessionProvider;

    private Provider<CompositeDisposable> providePrefsProvider;

    private Provider<DoctorApi> apiProvider;

    private Provider<PrescriptionPresenter> providePresenterProvider;

    private HistoryComponentImpl(
        NavigatorModule appModule,
        HistoryModule historyModule,
        ServiceDependencies parentComponent) {
      this.appModule = appModule;

      initialize(appModule, historyModule, parentComponent);

    }

    /**
     * Every adapter method returns a new object per call, bound to the one cached Activity. Two
     * fragments injected by one component therefore never share an adapter but do share the
     * Activity.
     */
    private ArchiveAdapter archiveAdapter() {
      return new ArchiveAdapter(provideActivityProvider.get());
    }

    private AttachedAdapter attachedAdapter() {
      return new AttachedAdapter(provideActivityProvider.get());
    }

    private ChipsAdapter chipsAdapter() {
      return new ChipsAdapter(provideActivityProvider.get());
    }

    private ClinicVisitAdapter clinicVisitAdapter() {
      return new ClinicVisitAdapter(provideActivityProvider.get());
    }

    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(provideActivityProvider.get());
    }

    private DetailAdapter detailAdapter() {
      return new DetailAdapter(provideActivityProvider.get());
    }

    /**
     * Providers are built bottom-up. The Activity and prefs caches, the uncached session provider
     * and the api adapter must exist before the presenter factory receives them, otherwise it
     * would capture null fields. Only the presenter, Activity and prefs are memoized.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final NavigatorModule appModule,
        final HistoryModule historyModule,
        final ServiceDependencies parentComponent) {
      this.provideActivityProvider =
          DoubleCheck.provider(HistoryModule_ProvideActivityFactory.create(historyModule));
      this.sessionProvider = NavigatorModule_ProvideNavigatorFactory.create(appModule);
      this.providePrefsProvider =
          DoubleCheck.provider(HistoryModule_ProvidePrefsFactory.create(historyModule));
      this.apiProvider = new HistoryApiProvider(parentComponent);
      this.providePresenterProvider =
          DoubleCheck.provider(
              HistoryModule_ProvidePresenterFactory.create(
                  historyModule, sessionProvider, providePrefsProvider, apiProvider));
    }

    /**
     * The Activity is set first and fetched from the cache. The presenter's first get builds it,
     * and later injections reuse that same instance. The helper comes from the NavigatorModule
     * factory's static method and bypasses sessionProvider, which is used only inside the
     * presenter factory.
     */
    @CanIgnoreReturnValue
    private BaseVisitDetailsFragment injectBaseVisitDetailsFragment(
        BaseVisitDetailsFragment instance) {
      VisitDetailsFragmentInjector.setActivity(instance, provideActivityProvider.get());
      VisitDetailsFragmentInjector.setProgressDialog(instance, progressDialog());
      VisitDetailsFragmentInjector.setConfirmationDialog(instance, confirmationDialog());
      VisitDetailsFragmentInjector.setPresenter(instance, providePresenterProvider.get());
      VisitDetailsFragmentInjector.setHelper(
          instance, NavigatorModule_ProvideNavigatorFactory.provideNavigator(appModule));
      VisitDetailsFragmentInjector.setAttachedAdapter(instance, attachedAdapter());
      VisitDetailsFragmentInjector.setChipsAdapter(instance, chipsAdapter());
      VisitDetailsFragmentInjector.setDetailAdapter(instance, detailAdapter());
      VisitDetailsFragmentInjector.setArchiveAdapter(instance, archiveAdapter());
      VisitDetailsFragmentInjector.setMedicineV2Adapter(instance, medicineV2Adapter());
      VisitDetailsFragmentInjector.setPrescriptionAdapter(instance, prescriptionAdapter());
      VisitDetailsFragmentInjector.setOldVisitAdapter(instance, oldVisitAdapter());
      VisitDetailsFragmentInjector.setClinicVisitAdapter(instance, clinicVisitAdapter());
      return instance;
    }

    private MedicineV2Adapter medicineV2Adapter() {
      return new MedicineV2Adapter(provideActivityProvider.get());
    }

    private OldVisitAdapter oldVisitAdapter() {
      return new OldVisitAdapter(provideActivityProvider.get());
    }

    private PrescriptionAdapter prescriptionAdapter() {
      return new PrescriptionAdapter(provideActivityProvider.get());
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(provideActivityProvider.get());
    }

    /**
     * The returned instance is discarded because the fragment is filled in place.
     */
    @Override
    public void inject(BaseVisitDetailsFragment baseVisitDetailsFragment) {
      injectBaseVisitDetailsFragment(baseVisitDetailsFragment);
    }

    /**
     * Nothing is cached: each get calls the parent's getService() again. A null result fails with
     * NullPointerException rather than reaching the presenter.
     */
    private static final class HistoryApiProvider implements Provider<DoctorApi> {
      private final ServiceDependencies parentComponent;

      HistoryApiProvider(ServiceDependencies parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public DoctorApi get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.getService());
      }
    }
  }
}
