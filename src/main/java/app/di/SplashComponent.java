/*
 * Builds the injector for SplashActivity from a SplashModule, a SupportModule and a
 * ServiceDependencies. SplashComponentImpl wires four memoized providers, for the Activity, a
 * CompositeDisposable, a CallConfig and the SplashPresenter. It also wires a DoctorApi provider
 * that queries ServiceDependencies on every get. Injection gives the activity a new
 * ConfirmationDialog and the single SplashPresenter.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashPresenter;

import api.DoctorApi;
import config.CallConfig;
import io.reactivex.disposables.CompositeDisposable;
import splashmodule.SplashModule;
import splashmodule.SplashModule_ProvideActivityFactory;
import splashmodule.SplashModule_ProvidePreferencesFactory;
import splashmodule.SplashModule_ProvideViewModelFactory;
import splashmodule.SupportModule;
import splashmodule.SupportModule_ProvideConfigFactory;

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
         * Each setter rejects null with a NullPointerException, so build only reports modules that
         * were never set.
         */
        public SplashComponent.SplashComponentBuilder setAppModule(SplashModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public SplashComponent.SplashComponentBuilder setSupportModule(SupportModule supportModule) {
            this.supportModule = Preconditions.checkNotNull(supportModule);
            return this;
        }

        public SplashComponent.SplashComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = Preconditions.checkNotNull(serviceDependencies);
            return this;
        }

        /**
         * Throws IllegalStateException for the first unset module, checked in SplashModule,
         * SupportModule, ServiceDependencies order.
         */
        public SplashInjector build() {
            Preconditions.checkBuilderRequirement(appModule, SplashModule.class);
            Preconditions.checkBuilderRequirement(supportModule, SupportModule.class);
            Preconditions.checkBuilderRequirement(serviceDependencies, ServiceDependencies.class);
            return new SplashComponentImpl(appModule, supportModule, serviceDependencies);
        }
    }

    private static final class SplashComponentImpl implements SplashInjector {
        private final SplashComponentImpl self = this;
        private Provider<Activity> activityProvider;
        private Provider<DoctorApi> apiServiceProvider;
        private Provider<CompositeDisposable> sessionProvider;
        private Provider<CallConfig> storageProvider;
        private Provider<SplashPresenter> splashViewModelProvider;

        private SplashComponentImpl(SplashModule appModule, SupportModule supportModule, ServiceDependencies serviceDependencies) {
            initialize(appModule, supportModule, serviceDependencies);
        }

        /**
         * The presenter factory needs sessionProvider, storageProvider and apiServiceProvider, so
         * they are assigned before it. activityProvider is independent and only feeds the
         * confirmation dialog.
         */
        private void initialize(final SplashModule appModule, final SupportModule supportModule, final ServiceDependencies serviceDependencies) {
            this.activityProvider = DoubleCheck.provider(SplashModule_ProvideActivityFactory.create(appModule));
            this.sessionProvider = DoubleCheck.provider(SplashModule_ProvidePreferencesFactory.create(appModule));
            // Unlike the navigator-based components, the CallConfig provider here is memoized, so
            // the SplashPresenter and any later get share one CallConfig.
            this.storageProvider = DoubleCheck.provider(SupportModule_ProvideConfigFactory.create(supportModule));
            this.apiServiceProvider = new SplashServiceProvider(serviceDependencies);
            this.splashViewModelProvider = DoubleCheck.provider(SplashModule_ProvideViewModelFactory.create(appModule, sessionProvider, storageProvider, apiServiceProvider));
        }

        /**
         * A new dialog on each call, wrapping the memoized Activity.
         */
        private ConfirmationDialog createConfirmationDialog() {
            return new ConfirmationDialog(activityProvider.get());
        }

        @CanIgnoreReturnValue
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            // Fully qualified because this file's own package has a SplashInjector interface,
            // which the simple name would resolve to.
            com.normelin.azpezeshk.doctor.ui.splash.SplashInjector.setConfirmationDialog(instance, createConfirmationDialog());
            // The first inject builds the SplashPresenter; injecting another SplashActivity
            // through the same component reuses it.
            com.normelin.azpezeshk.doctor.ui.splash.SplashInjector.setPresenter(instance, splashViewModelProvider.get());
            return instance;
        }

        @Override
        public void inject(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        private static final class SplashServiceProvider implements Provider<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            SplashServiceProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                // checkNotNullFromComponent throws a NullPointerException if getService returns
                // null, so the presenter factory never gets a null DoctorApi from this provider.
                return Preconditions.checkNotNullFromComponent(serviceDependencies.getService());
            }
        }
    }
}
