/*
 * Prepares a SettingActivity. The builder gathers a SettingModule, a NavigatorModule and a
 * ServiceDependencies parent, and build() returns a SettingInjector. Its inject call sets a
 * progress dialog, a confirmation dialog, a SettingPresenter and an AnalyticsTracker through
 * SettingActivityInjector. The Activity, the CompositeDisposable and the presenter are cached per
 * component with DoubleCheck. The dialogs and the tracker are built anew on each inject, and
 * DoctorApi is read from the parent whenever requested.
 */
package app.di;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import api.AnalyticsTracker;
import api.DoctorApi;
import config.CallConfig;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import com.normelin.azpezeshk.doctor.app.di.module.SettingModule;
import com.normelin.azpezeshk.doctor.app.di.module.SettingModule_ProvideActivityFactory;
import com.normelin.azpezeshk.doctor.app.di.module.SettingModule_ProvidePrefsFactory;
import com.normelin.azpezeshk.doctor.app.di.module.SettingModule_ProvidePresenterFactory;
import io.reactivex.disposables.CompositeDisposable;
import com.normelin.azpezeshk.doctor.ui.setting.SettingActivity;
import com.normelin.azpezeshk.doctor.ui.setting.SettingActivityInjector;
import com.normelin.azpezeshk.doctor.ui.setting.SettingPresenter;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingComponent {
  public static SettingComponentBuilder newBuilder() {
    return new SettingComponentBuilder();
  }

  public static final class SettingComponentBuilder {
    private NavigatorModule appModule;

    private SettingModule settingModule;

    private ServiceDependencies parentComponent;

    private SettingComponentBuilder() {}

    /**
     * Each setter throws NullPointerException on null and returns the builder, so the three calls
     * may come in any order.
     */
    public SettingComponentBuilder appModule(NavigatorModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public SettingComponentBuilder settingModule(SettingModule settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public SettingComponentBuilder serviceComponent(ServiceDependencies parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    /**
     * SettingModule is checked first, so when several parts are missing the IllegalStateException
     * names SettingModule. The constructor takes the setting module before the navigator module.
     */
    public SettingInjector build() {
      Preconditions.checkBuilderRequirement(settingModule, SettingModule.class);
      Preconditions.checkBuilderRequirement(appModule, NavigatorModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, ServiceDependencies.class);
      return new SettingComponentImpl(settingModule, appModule, parentComponent);
    }
  }

  /**
   * Keeps no NavigatorModule field: that module is reached only through sessionProvider, which
   * initialize builds from it.
   */
  private static final class SettingComponentImpl implements SettingInjector {
    private final SettingComponentImpl self = this;

    private Provider<Activity> provideActivityProvider;

    private Provider<CompositeDisposable> providePrefsProvider;

    private Provider<CallConfig> sessionProvider;

    private Provider<DoctorApi> apiProvider;

    private Provider<SettingPresenter> providePresenterProvider;

    private SettingComponentImpl(
        SettingModule settingModule,
        NavigatorModule appModule,
        ServiceDependencies parentComponent) {

      initialize(settingModule, appModule, parentComponent);

    }

    private ConfirmationDialog confirmationDialog() {
      return new ConfirmationDialog(provideActivityProvider.get());
    }

    private AnalyticsTracker analyticsTracker() {
      return new AnalyticsTracker(provideActivityProvider.get());
    }

    /**
     * The presenter provider is assigned last because its factory takes the prefs, session and api
     * providers, in that order. All three fields must already be set or null would be captured.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final SettingModule settingModule,
        final NavigatorModule appModule,
        final ServiceDependencies parentComponent) {
      this.provideActivityProvider =
          DoubleCheck.provider(SettingModule_ProvideActivityFactory.create(settingModule));
      this.providePrefsProvider =
          DoubleCheck.provider(SettingModule_ProvidePrefsFactory.create(settingModule));
      this.sessionProvider = NavigatorModule_ProvideNavigatorFactory.create(appModule);
      this.apiProvider = new SettingApiProvider(parentComponent);
      this.providePresenterProvider =
          DoubleCheck.provider(
              SettingModule_ProvidePresenterFactory.create(
                  settingModule, providePrefsProvider, sessionProvider, apiProvider));
    }

    /**
     * Only four members are set. The cached Activity is not set on the activity itself; it is
     * passed into the two dialogs and the tracker. The presenter is shared if the same component
     * injects again.
     */
    @CanIgnoreReturnValue
    private SettingActivity injectSettingActivity(
        SettingActivity instance) {
      SettingActivityInjector.setProgressDialog(instance, progressDialog());
      SettingActivityInjector.setConfirmationDialog(instance, confirmationDialog());
      SettingActivityInjector.setPresenter(instance, providePresenterProvider.get());
      SettingActivityInjector.setAnalyticsTracker(instance, analyticsTracker());
      return instance;
    }

    private ProgressDialogC progressDialog() {
      return new ProgressDialogC(provideActivityProvider.get());
    }

    @Override
    public void inject(SettingActivity settingActivity) {
      injectSettingActivity(settingActivity);
    }

    /**
     * Each get asks the parent anew and throws NullPointerException if getService() returns null.
     */
    private static final class SettingApiProvider implements Provider<DoctorApi> {
      private final ServiceDependencies parentComponent;

      SettingApiProvider(ServiceDependencies parentComponent) {
        this.parentComponent = parentComponent;
      }

      @Override
      public DoctorApi get() {
        return Preconditions.checkNotNullFromComponent(parentComponent.getService());
      }
    }
  }
}
