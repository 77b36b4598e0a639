/*
 * Builds the object that fills a login-tab BaseTabFragment's fields. The builder collects a
 * NavigatorModule, a LoginTabsModule and a ServiceDependencies. It refuses to build until all
 * three are set, then hands them to LoginTabsComponentImpl, whose initialize wires the providers
 * once. Each inject call then creates fresh dialogs and an AnalyticsTracker around one memoized
 * Activity, and passes on the memoized TabHelper. Fragments injected through one component
 * therefore share the Activity and TabHelper but never the dialogs or tracker.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.login.tabs.BaseTabFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.BaseTabFragmentInjector;
import com.normelin.azpezeshk.doctor.ui.login.tabs.TabHelper;

import api.AnalyticsTracker;
import api.DoctorApi;
import config.CallConfig;
import loginmodule.LoginTabsModule;
import loginmodule.LoginTabsModule_ProvideActivityFactory;
import loginmodule.LoginTabsModule_ProvidePreferencesFactory;
import loginmodule.LoginTabsModule_ProvideTabHelperFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;

public final class LoginTabsComponent {

    /**
     * Each call returns a new, empty builder, so separate builds never share modules or providers.
     */
    public static LoginTabsComponent.LoginTabsComponentBuilder builder() {
        return new LoginTabsComponent.LoginTabsComponentBuilder();
    }


    public static final class LoginTabsComponentBuilder {
        private NavigatorModule navigatorModule;
        private LoginTabsModule fragmentModule;
        private ServiceDependencies serviceDependencies;

        private LoginTabsComponentBuilder() {}

        public LoginTabsComponent.LoginTabsComponentBuilder setNavigatorModule(NavigatorModule navigatorModule) {
            // Null is rejected here with a NullPointerException, so the checks in build can only
            // fail for a setter that was never called.
            this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
            return this;
        }

        public LoginTabsComponent.LoginTabsComponentBuilder setFragmentModule(LoginTabsModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public LoginTabsComponent.LoginTabsComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = Preconditions.checkNotNull(serviceDependencies);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for an unset module. The checks run
         * in navigator, fragment, service order, so with two missing the navigator one is
         * reported.
         */
        public LoginTabsInjector build() {
            Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
            Preconditions.checkBuilderRequirement(fragmentModule, LoginTabsModule.class);
            Preconditions.checkBuilderRequirement(serviceDependencies, ServiceDependencies.class);
            return new LoginTabsComponentImpl(navigatorModule, fragmentModule, serviceDependencies);
        }
    }

    private static final class LoginTabsComponentImpl implements LoginTabsInjector {
        private final LoginTabsComponentImpl self = this;
        private Provider<Activity> activityProvider;
        private Provider<DoctorApi> apiServiceProvider;
        private Provider<CompositeDisposable> preferencesProvider;
        private Provider<CallConfig> navigatorProvider;
        private Provider<TabHelper> tabHelperProvider;

        private LoginTabsComponentImpl(NavigatorModule navigatorModule, LoginTabsModule fragmentModule, ServiceDependencies serviceDependencies) {
            initialize(navigatorModule, fragmentModule, serviceDependencies);
        }

        /**
         * Order matters: the TabHelper factory on the last line captures navigatorProvider,
         * preferencesProvider and apiServiceProvider. All three must be assigned before it, or the
         * factory would be handed nulls.
         */
        private void initialize(final NavigatorModule navigatorModule, final LoginTabsModule fragmentModule, final ServiceDependencies serviceDependencies) {
            // DoubleCheck memoizes: the first get calls the module, and every later get on this
            // component returns that same Activity. That one Activity goes to every dialog, the
            // tracker and setActivity.
            this.activityProvider = DoubleCheck.provider(LoginTabsModule_ProvideActivityFactory.create(fragmentModule));
            // Unlike its neighbours, the navigator factory is stored without the DoubleCheck.provider wrapper.
            this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(navigatorModule);
            this.preferencesProvider = DoubleCheck.provider(LoginTabsModule_ProvidePreferencesFactory.create(fragmentModule));
            // Not memoized, so each get asks serviceDependencies for the service again.
            this.apiServiceProvider = new LoginServiceProvider(serviceDependencies);
            // Memoized, so every fragment injected through this component receives one shared
            // TabHelper, built on the first inject.
            this.tabHelperProvider = DoubleCheck.provider(LoginTabsModule_ProvideTabHelperFactory.create(fragmentModule, navigatorProvider, preferencesProvider, apiServiceProvider));
        }

        /**
         * This method and the two below build a new instance on every call, so each injected
         * fragment gets its own dialogs and tracker bound to the shared Activity.
         */
        private ConfirmationDialog createConfirmationDialog() {
            return new ConfirmationDialog(activityProvider.get());
        }

        private ProgressDialogC createProgressDialog() {
            return new ProgressDialogC(activityProvider.get());
        }

        private AnalyticsTracker createAnalyticsTracker() {
            return new AnalyticsTracker(activityProvider.get());
        }

        @CanIgnoreReturnValue
        private BaseTabFragment injectLoginTabs(BaseTabFragment instance) {
            BaseTabFragmentInjector.setConfirmationDialog(instance, createConfirmationDialog());
            BaseTabFragmentInjector.setProgressDialog(instance, createProgressDialog());
            BaseTabFragmentInjector.setTabHelper(instance, tabHelperProvider.get());
            BaseTabFragmentInjector.setActivity(instance, activityProvider.get());
            BaseTabFragmentInjector.setAnalyticsTracker(instance, createAnalyticsTracker());
            return instance;
        }

        @Override
        public void inject(BaseTabFragment fragment) {
            injectLoginTabs(fragment);
        }

        private static final class LoginServiceProvider implements Provider<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            LoginServiceProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                // checkNotNullFromComponent throws a NullPointerException if getService returns
                // null, so consumers of this provider never see a null DoctorApi.
                return Preconditions.checkNotNullFromComponent(serviceDependencies.getService());
            }
        }
    }
}
