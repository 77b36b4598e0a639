package app.di;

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
import prefs.AppPreferences;

/**
 * Assembles BaseTabFragment's dependencies from NavigatorModule, LoginTabsModule and
 * ServiceDependencies. Use builder() to obtain a LoginTabsInjector.
 */
public final class LoginTabsComponent {

    public static LoginTabsComponent.LoginTabsComponentBuilder builder() {
        return new LoginTabsComponent.LoginTabsComponentBuilder();
    }


    public static final class LoginTabsComponentBuilder {
        private NavigatorModule navigatorModule;
        private LoginTabsModule fragmentModule;
        private ServiceDependencies serviceDependencies;

        private LoginTabsComponentBuilder() {}

        /**
         * The setters chain and overwrite, and build() passes on whatever was last set for each of
         * the three.
         */
        public LoginTabsComponent.LoginTabsComponentBuilder setNavigatorModule(NavigatorModule navigatorModule) {
            this.navigatorModule = j5.b_2.b(navigatorModule);
            return this;
        }

        public LoginTabsComponent.LoginTabsComponentBuilder setFragmentModule(LoginTabsModule fragmentModule) {
            this.fragmentModule = j5.b_2.b(fragmentModule);
            return this;
        }

        public LoginTabsComponent.LoginTabsComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = j5.b_2.b(serviceDependencies);
            return this;
        }

        public LoginTabsInjector build() {
            j5.b_2.a(navigatorModule, NavigatorModule.class);
            j5.b_2.a(fragmentModule, LoginTabsModule.class);
            j5.b_2.a(serviceDependencies, ServiceDependencies.class);
            return new LoginTabsComponentImpl(navigatorModule, fragmentModule, serviceDependencies);
        }
    }

    private static final class LoginTabsComponentImpl implements LoginTabsInjector {
        private final LoginTabsComponentImpl self = this;
        private f6.a_2<Activity> activityProvider;
        private f6.a_2<DoctorApi> apiServiceProvider;
        private f6.a_2<AppPreferences> preferencesProvider;
        private f6.a_2<CallConfig> navigatorProvider;
        private f6.a_2<TabHelper> tabHelperProvider;

        private LoginTabsComponentImpl(NavigatorModule navigatorModule, LoginTabsModule fragmentModule, ServiceDependencies serviceDependencies) {
            initialize(navigatorModule, fragmentModule, serviceDependencies);
        }

        /**
         * tabHelperProvider takes navigatorProvider, preferencesProvider and apiServiceProvider,
         * so it must stay last in this method. Placed earlier, it would capture null fields.
         */
        private void initialize(final NavigatorModule navigatorModule, final LoginTabsModule fragmentModule, final ServiceDependencies serviceDependencies) {
            this.activityProvider = j5.a_2.a(LoginTabsModule_ProvideActivityFactory.create(fragmentModule));
            // Unlike its neighbours, the navigator factory is stored without the j5.a_2.a wrapper.
            this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(navigatorModule);
            this.preferencesProvider = j5.a_2.a(LoginTabsModule_ProvidePreferencesFactory.create(fragmentModule));
            this.apiServiceProvider = new LoginServiceProvider(serviceDependencies);
            this.tabHelperProvider = j5.a_2.a(LoginTabsModule_ProvideTabHelperFactory.create(fragmentModule, navigatorProvider, preferencesProvider, apiServiceProvider));
        }

        /**
         * The confirmation dialog, progress dialog and tracker are constructed anew on every
         * injection, each from activityProvider's activity.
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

        /**
         * This provider reads getService() on each get() rather than keeping a DoctorApi
         * reference.
         */
        private static final class LoginServiceProvider implements f6.a_2<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            LoginServiceProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                return j5.b_2.e(serviceDependencies.getService());
            }
        }
    }
}
