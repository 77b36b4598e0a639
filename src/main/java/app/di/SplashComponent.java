package app.di;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivityInjector;
import com.normelin.azpezeshk.doctor.ui.splash.SplashViewModel;

import api.DoctorApi;
import config.CallConfig;
import prefs.AppPreferences;
import splashmodule.SplashModule;
import splashmodule.SplashModule_ProvideActivityFactory;
import splashmodule.SplashModule_ProvidePreferencesFactory;
import splashmodule.SplashModule_ProvideViewModelFactory;
import splashmodule.SupportModule;
import splashmodule.SupportModule_ProvideConfigFactory;

/**
 * builder() collects the three modules, and build() returns the SplashInjector that fills
 * SplashActivity.
 */
public final class SplashComponent {

    public static SplashComponent.SplashComponentBuilder builder() {
        return new SplashComponent.SplashComponentBuilder();
    }

    public static final class SplashComponentBuilder {
        private SplashModule appModule;
        private SupportModule supportModule;
        private ServiceDependencies serviceDependencies;

        private SplashComponentBuilder() {}

        /**
         * The setters return the builder for chaining, and a later call replaces the earlier
         * value.
         */
        public SplashComponent.SplashComponentBuilder setAppModule(SplashModule appModule) {
            this.appModule = j5.b_2.b(appModule);
            return this;
        }

        public SplashComponent.SplashComponentBuilder setSupportModule(SupportModule supportModule) {
            this.supportModule = j5.b_2.b(supportModule);
            return this;
        }

        public SplashComponent.SplashComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = j5.b_2.b(serviceDependencies);
            return this;
        }

        /**
         * Returns the component typed as SplashInjector, so SplashComponentImpl stays private.
         */
        public SplashInjector build() {
            j5.b_2.a(appModule, SplashModule.class);
            j5.b_2.a(supportModule, SupportModule.class);
            j5.b_2.a(serviceDependencies, ServiceDependencies.class);
            return new SplashComponentImpl(appModule, supportModule, serviceDependencies);
        }
    }

    private static final class SplashComponentImpl implements SplashInjector {
        private final SplashComponentImpl self = this;
        private f6.a_2<Activity> activityProvider;
        private f6.a_2<DoctorApi> apiServiceProvider;
        private f6.a_2<AppPreferences> sessionProvider;
        private f6.a_2<CallConfig> storageProvider;
        private f6.a_2<SplashViewModel> splashViewModelProvider;

        private SplashComponentImpl(SplashModule appModule, SupportModule supportModule, ServiceDependencies serviceDependencies) {
            initialize(appModule, supportModule, serviceDependencies);
        }

        /**
         * The view-model factory reads sessionProvider, storageProvider and apiServiceProvider, so
         * those fields must be assigned first. Moving that line up would pass it nulls.
         */
        private void initialize(final SplashModule appModule, final SupportModule supportModule, final ServiceDependencies serviceDependencies) {
            this.activityProvider = j5.a_2.a(SplashModule_ProvideActivityFactory.create(appModule));
            this.sessionProvider = j5.a_2.a(SplashModule_ProvidePreferencesFactory.create(appModule));
            this.storageProvider = j5.a_2.a(SupportModule_ProvideConfigFactory.create(supportModule));
            this.apiServiceProvider = new SplashServiceProvider(serviceDependencies);
            this.splashViewModelProvider = j5.a_2.a(SplashModule_ProvideViewModelFactory.create(appModule, sessionProvider, storageProvider, apiServiceProvider));
        }

        /**
         * A new dialog is built on every call, so each injected activity gets its own instance.
         */
        private ConfirmationDialog createConfirmationDialog() {
            return new ConfirmationDialog(activityProvider.get());
        }

        @CanIgnoreReturnValue
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityInjector.setConfirmationDialog(instance, createConfirmationDialog());
            SplashActivityInjector.setViewModel(instance, splashViewModelProvider.get());
            return instance;
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        /**
         * This class holds no DoctorApi of its own. Each get() asks serviceDependencies again, so
         * the value always comes from whoever implements ServiceDependencies.
         */
        private static final class SplashServiceProvider implements f6.a_2<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            SplashServiceProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                return j5.b_2.e(serviceDependencies.getService());
            }
        }
    }
}
