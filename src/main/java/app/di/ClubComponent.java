/*
 * Wires the dependencies of a BaseRewardFragment by hand. A builder collects a ClubModule, a
 * NavigatorModule and a ServiceDependencies parent, and build() returns a FragmentInjector whose
 * inject call fills the fragment through FragmentAccessor setters. The Activity, the
 * CompositeDisposable and the RewardPresenter are wrapped in DoubleCheck, so each is created once
 * per built component and shared by every injection through it. Dialogs, adapters and the
 * analytics tracker are created fresh on each inject, and DoctorApi is asked of the parent on
 * every request. All three builder setters must be called before build().
 */
package app.di;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import api.AnalyticsTracker;
import api.DoctorApi;
import config.CallConfig;
import com.normelin.azpezeshk.doctor.app.di.module.ClubModule;
import com.normelin.azpezeshk.doctor.app.di.module.ClubModule_ProvideActivityFactory;
import com.normelin.azpezeshk.doctor.app.di.module.ClubModule_ProvidePrefsFactory;
import com.normelin.azpezeshk.doctor.app.di.module.ClubModule_ProvidePresenterFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;
import ui.reward.BaseRewardFragment;
import ui.reward.FragmentAccessor;
import ui.reward.RewardPresenter;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.RewardHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.ScoreHistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.club.adapters.VisitHistoryAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClubComponent {
  public static ClubComponentBuilder newBuilder() {
    return new ClubComponentBuilder();
  }

  /**
   * Each setter rejects null at once with a NullPointerException and returns the builder, so calls
   * chain in any order. Calling one twice keeps the last value.
   */
  public static final class ClubComponentBuilder {
    private ClubModule networkModule;

    private NavigatorModule appModule;

    private ServiceDependencies parentComponent;

    private ClubComponentBuilder() {}

    public ClubComponentBuilder networkModule(ClubModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public ClubComponentBuilder appModule(NavigatorModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public ClubComponentBuilder serviceComponent(ServiceDependencies parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the module class if any setter was skipped. Each call
     * creates a separate component, so two builds from one builder share the module objects but
     * not the DoubleCheck caches.
     */
    public FragmentInjector build() {
      Preconditions.checkBuilderRequirement(appModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(networkModule, ClubModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, ServiceDependencies.class);
      return new ClubComponentImpl(appModule, networkModule, parentComponent);
    }
  }

  private static final class ClubComponentImpl implements FragmentInjector {
    private final NavigatorModule appModule;

    private final ClubComponentImpl self = this;

    /**
     * The provider fields are not final and are filled only by initialize, which the constructor
     * calls before anything else can use them.
     */
    private Provider<Activity> provideActivityProvider;

    private Provider<CallConfig> sessionProvider;

    private Provider<CompositeDisposable> providePrefsProvider;

    private Provider<DoctorApi> apiProvider;

    private Provider<RewardPresenter> providePresenterProvider;

    private ClubComponentImpl(
        NavigatorModule appModule,
        ClubModule clubModule,
        ServiceDependencies parentComponent) {
      this.appModule = appModule;

      initialize(appModule, clubModule, parentComponent);

    }

    /**
     * Each call makes a new dialog, but the Activity passed in is this component's single cached
     * instance.
     */
    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(provideActivityProvider.get());
    }

    private AnalyticsTracker analyticsTracker() {
      return new AnalyticsTracker(provideActivityProvider.get());
    }

    /**
     * The presenter provider is assigned last because its factory receives the session, prefs and
     * api providers as arguments. Creating it earlier would hand it fields that are still null.
     * sessionProvider is not wrapped in DoubleCheck, so its value is not cached.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final NavigatorModule appModule,
        final ClubModule clubModule,
        final ServiceDependencies parentComponent) {
      this.provideActivityProvider =
          DoubleCheck.provider(ClubModule_ProvideActivityFactory.create(clubModule));
      this.sessionProvider = NavigatorModule_ProvideNavigatorFactory.create(appModule);
      this.providePrefsProvider = DoubleCheck.provider(ClubModule_ProvidePrefsFactory.create(clubModule));
      this.apiProvider = new ClubApiProvider(parentComponent);
      this.providePresenterProvider =
          DoubleCheck.provider(
              ClubModule_ProvidePresenterFactory.create(
                  clubModule, sessionProvider, providePrefsProvider, apiProvider));
    }

    /**
     * Fills the fragment in a fixed order. The presenter and Activity come from caches, so a
     * second fragment injected by this component gets the same presenter. The data source comes
     * straight from the NavigatorModule factory's static method rather than through
     * sessionProvider. Returns the instance it received.
     */
    @CanIgnoreReturnValue
    private BaseRewardFragment injectBaseRewardFragment(
        BaseRewardFragment instance) {
      FragmentAccessor.setConfirmationDialog(instance, confirmationDialog());
      FragmentAccessor.setProgressDialog(instance, progressDialog());
      FragmentAccessor.setPresenter(instance, providePresenterProvider.get());
      FragmentAccessor.setActivity(instance, provideActivityProvider.get());
      FragmentAccessor.setAnalyticsTracker(instance, analyticsTracker());
      FragmentAccessor.setDataSource(
          instance, NavigatorModule_ProvideNavigatorFactory.provideNavigator(appModule));
      FragmentAccessor.setRewardAdapter(instance, rewardAdapter());
      FragmentAccessor.setScoreHistoryAdapter(instance, scoreHistoryAdapter());
      FragmentAccessor.setVisitHistoryAdapter(instance, visitHistoryAdapter());
      FragmentAccessor.setRewardHistoryAdapter(instance, rewardHistoryAdapter());
      return instance;
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(provideActivityProvider.get());
    }

    private RewardAdapter rewardAdapter() {
      return new RewardAdapter(provideActivityProvider.get());
    }

    private RewardHistoryAdapter rewardHistoryAdapter() {
      return new RewardHistoryAdapter(provideActivityProvider.get());
    }

    private ScoreHistoryAdapter scoreHistoryAdapter() {
      return new ScoreHistoryAdapter(provideActivityProvider.get());
    }

    private VisitHistoryAdapter visitHistoryAdapter() {
      return new VisitHistoryAdapter(provideActivityProvider.get());
    }

    @Override
    public void inject(BaseRewardFragment baseRewardFragment) {
      injectBaseRewardFragment(baseRewardFragment);
    }

    /**
     * Adapts the parent component to a Provider. Nothing is cached: each get calls getService()
     * again, and a null result throws NullPointerException instead of being passed on.
     */
    private static final class ClubApiProvider implements Provider<DoctorApi> {
      private final ServiceDependencies parentComponent;

      ClubApiProvider(ServiceDependencies parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public DoctorApi get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.getService());
      }
    }
  }
}
