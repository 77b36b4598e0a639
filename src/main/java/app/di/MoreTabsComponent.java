/*
 * Builds the injector for the BaseTabFragment in the more.tabs package from a NavigatorModule, a
 * MoreTabsModule and a ServiceDependencies. build insists on all three. MoreTabsComponentImpl then
 * wires memoized Activity, CompositeDisposable and ProfilePresenter providers, an unmemoized
 * CallConfig provider, and a DoctorApi provider that asks ServiceDependencies on every get. Each
 * inject call gives the fragment the shared Activity and ProfilePresenter, plus a navigator taken
 * from the module directly. It also gives the fragment a new set of dialogs and list adapters
 * built around that Activity.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.adapters.CalendarAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.CheckBoxAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ContactAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ContactFilterAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DegreesAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.FactorAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.FinancialAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.LocationServiceAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.NotificationsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.PermissionsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ScheduleAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.SupportAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.TextAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragmentInjector;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.ProfilePresenter;

import api.DoctorApi;
import config.CallConfig;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import moremodule.MoreTabsModule;
import moremodule.MoreTabsModule_ProvideActivityFactory;
import moremodule.MoreTabsModule_ProvidePreferencesFactory;
import moremodule.MoreTabsModule_ProvidePresenterFactory;
import io.reactivex.disposables.CompositeDisposable;

public final class MoreTabsComponent {

    /**
     * Returns a new, empty builder on every call.
     */
    public static MoreTabsComponent.MoreTabsComponentBuilder builder() {
        return new MoreTabsComponent.MoreTabsComponentBuilder();
    }

    public static final class MoreTabsComponentBuilder {
        private NavigatorModule navigatorModule;
        private MoreTabsModule moreTabsModule;
        private ServiceDependencies serviceDependencies;

        private MoreTabsComponentBuilder() {}

        public MoreTabsComponent.MoreTabsComponentBuilder setNavigatorModule(NavigatorModule navigatorModule) {
            // Null is rejected immediately with a NullPointerException, so build can only fail for
            // setters that were never called.
            this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
            return this;
        }

        public MoreTabsComponent.MoreTabsComponentBuilder setMoreTabsModule(MoreTabsModule moreTabsModule) {
            this.moreTabsModule = Preconditions.checkNotNull(moreTabsModule);
            return this;
        }

        public MoreTabsComponent.MoreTabsComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = Preconditions.checkNotNull(serviceDependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the first unset module, in
         * navigator, more-tabs, service order. Callers receive only the MoreTabsInjector
         * interface.
         */
        public MoreTabsInjector build() {
            Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
            Preconditions.checkBuilderRequirement(moreTabsModule, MoreTabsModule.class);
            Preconditions.checkBuilderRequirement(serviceDependencies, ServiceDependencies.class);
            return new MoreTabsComponentImpl(navigatorModule, moreTabsModule, serviceDependencies);
        }
    }

    /**
     * One instance per build call with no static state, so two built injectors never share an
     * Activity, CompositeDisposable or presenter.
     */
    private static final class MoreTabsComponentImpl implements MoreTabsInjector {
        private final MoreTabsComponentImpl self = this;
        /**
         * Stored so that injectMoreTabsFragment can call provideNavigator on it for setDataSource.
         */
        private final NavigatorModule navigatorModule;
        private Provider<Activity> activityProvider;
        private Provider<DoctorApi> apiServiceProvider;
        private Provider<CompositeDisposable> preferencesProvider;
        private Provider<CallConfig> navigatorProvider;
        private Provider<ProfilePresenter> presenterProvider;

        private MoreTabsComponentImpl(NavigatorModule navigatorModule, MoreTabsModule moreTabsModule, ServiceDependencies serviceDependencies) {
            this.navigatorModule = navigatorModule;
            initialize(navigatorModule, moreTabsModule, serviceDependencies);
        }

        /**
         * The presenter factory on the last line captures navigatorProvider, preferencesProvider
         * and apiServiceProvider, so those must be assigned first or the factory would hold nulls.
         */
        private void initialize(final NavigatorModule navigatorModule, final MoreTabsModule moreTabsModule, final ServiceDependencies serviceDependencies) {
            // DoubleCheck memoizes: the first get calls the module, and every later get returns
            // the same Activity. Every dialog and adapter below wraps that Activity.
            this.activityProvider = DoubleCheck.provider(MoreTabsModule_ProvideActivityFactory.create(moreTabsModule));
            // Not wrapped in DoubleCheck, so each get calls navigatorModule again; it only feeds
            // the presenter factory.
            this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(navigatorModule);
            // Memoized, so the presenter factory and any other user of this provider get one
            // CompositeDisposable per component.
            this.preferencesProvider = DoubleCheck.provider(MoreTabsModule_ProvidePreferencesFactory.create(moreTabsModule));
            // Does not cache: every get calls serviceDependencies.getService afresh.
            this.apiServiceProvider = new MoreTabsServiceProvider(serviceDependencies);
            // Memoized, so all fragments injected through this component share one
            // ProfilePresenter, built on the first inject.
            this.presenterProvider = DoubleCheck.provider(MoreTabsModule_ProvidePresenterFactory.create(moreTabsModule, navigatorProvider, preferencesProvider, apiServiceProvider));
        }

        /**
         * This and every create method below return a new object on each call. Injecting a second
         * fragment therefore builds a second full set of dialogs and adapters, all around the
         * shared Activity.
         */
        private ProgressDialogC createProgressDialogC() {
            return new ProgressDialogC(activityProvider.get());
        }

        private ConfirmationDialog createConfirmationDialog() {
            return new ConfirmationDialog(activityProvider.get());
        }

        private FinancialAdapter createFinancialAdapter() {
            return new FinancialAdapter(activityProvider.get());
        }

        private TextAdapter createTextAdapter() {
            return new TextAdapter(activityProvider.get());
        }

        private PermissionsAdapter createPermissionsAdapter() {
            return new PermissionsAdapter(activityProvider.get());
        }

        private LocationServiceAdapter createLocationServiceAdapter() {
            return new LocationServiceAdapter(activityProvider.get());
        }

        private DegreesAdapter createDegreesAdapter() {
            return new DegreesAdapter(activityProvider.get());
        }

        private CalendarAdapter createCalendarAdapter() {
            return new CalendarAdapter(activityProvider.get());
        }

        private ScheduleAdapter createScheduleAdapter() {
            return new ScheduleAdapter(activityProvider.get());
        }

        private NotificationsAdapter createNotificationsAdapter() {
            return new NotificationsAdapter(activityProvider.get());
        }

        private SupportAdapter createSupportAdapter() {
            return new SupportAdapter(activityProvider.get());
        }

        private FactorAdapter createFactorAdapter() {
            return new FactorAdapter(activityProvider.get());
        }

        private DrawerAdapter createDrawerAdapter() {
            return new DrawerAdapter(activityProvider.get());
        }

        private ContactAdapter createContactAdapter() {
            return new ContactAdapter(activityProvider.get());
        }

        private CheckBoxAdapter createCheckBoxAdapter() {
            return new CheckBoxAdapter(activityProvider.get());
        }

        private ContactFilterAdapter createContactFilterAdapter() {
            return new ContactFilterAdapter(activityProvider.get());
        }

        @CanIgnoreReturnValue
        private BaseTabFragment injectMoreTabsFragment(BaseTabFragment instance) {
            // createProgressDialogC is the first call to resolve the memoized Activity. The
            // presenterProvider call two lines down then builds or reuses the ProfilePresenter.
            BaseTabFragmentInjector.setProgressDialog(instance, createProgressDialogC());
            BaseTabFragmentInjector.setConfirmationDialog(instance, createConfirmationDialog());
            BaseTabFragmentInjector.setPresenter(instance, presenterProvider.get());
            // The navigator comes straight from the module here, bypassing navigatorProvider.
            // Whether successive fragments get the same object depends on provideNavigator.
            BaseTabFragmentInjector.setDataSource(instance, NavigatorModule_ProvideNavigatorFactory.provideNavigator(navigatorModule));
            BaseTabFragmentInjector.setActivity(instance, activityProvider.get());
            // From here on every adapter is a fresh instance wrapping the shared Activity.
            // Injecting the same fragment again builds and sets a fresh set of adapters.
            BaseTabFragmentInjector.setFinancialAdapter(instance, createFinancialAdapter());
            BaseTabFragmentInjector.setTextAdapter(instance, createTextAdapter());
            BaseTabFragmentInjector.setPermissionsAdapter(instance, createPermissionsAdapter());
            BaseTabFragmentInjector.setDegreesAdapter(instance, createDegreesAdapter());
            BaseTabFragmentInjector.setLocationServiceAdapter(instance, createLocationServiceAdapter());
            BaseTabFragmentInjector.setFactorAdapter(instance, createFactorAdapter());
            BaseTabFragmentInjector.setCalendarAdapter(instance, createCalendarAdapter());
            BaseTabFragmentInjector.setScheduleAdapter(instance, createScheduleAdapter());
            BaseTabFragmentInjector.setNotificationsAdapter(instance, createNotificationsAdapter());
            BaseTabFragmentInjector.setSupportAdapter(instance, createSupportAdapter());
            BaseTabFragmentInjector.setDrawerAdapter(instance, createDrawerAdapter());
            BaseTabFragmentInjector.setContactAdapter(instance, createContactAdapter());
            BaseTabFragmentInjector.setCheckBoxAdapter(instance, createCheckBoxAdapter());
            BaseTabFragmentInjector.setContactFilterAdapter(instance, createContactFilterAdapter());
            return instance;
        }

        @Override
        public void inject(BaseTabFragment fragment) {
            injectMoreTabsFragment(fragment);
        }

        private static final class MoreTabsServiceProvider implements Provider<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            MoreTabsServiceProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                // checkNotNullFromComponent throws a NullPointerException when getService returns
                // null, so the presenter factory cannot receive a null DoctorApi through this
                // provider.
                return Preconditions.checkNotNullFromComponent(serviceDependencies.getService());
            }
        }
    }
}
