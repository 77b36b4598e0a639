/*
 * Builds the injector for app.presenter.BaseFragment from a NavigatorModule, a FragmentModule and
 * a ServiceDependencies. build checks that all three are set and passes them to
 * MainAdaptersComponentImpl, whose initialize wires the providers. The NavigatorModule is also
 * kept as a field, because injection calls its navigator method directly. Each inject call creates
 * new dialogs, a tracker and list adapters around the one memoized Activity, and passes on the
 * memoized DoctorPresenter. Fragments injected through one component therefore share the Activity
 * and presenter but get their own dialogs and adapters.
 */
package app.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Activity;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ListChooserDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.adapters.BannerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DayAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.HistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.QueAdapter;

import api.AnalyticsTracker;
import api.DoctorApi;
import config.CallConfig;
import app.di.module.FragmentModule;
import app.di.module.FragmentModule_ProvideActivityFactory;
import app.di.module.FragmentModule_ProvideFragmentPresenterFactory;
import app.di.module.FragmentModule_ProvideModelFactory;
import app.di.module.NavigatorModule;
import app.di.module.NavigatorModule_ProvideNavigatorFactory;
import io.reactivex.disposables.CompositeDisposable;
import app.presenter.BaseFragment;
import app.presenter.BaseFragment_MembersInjector;
import app.presenter.DoctorPresenter;

public final class MainAdaptersComponent {

    /**
     * Returns a fresh builder on every call; builders hold no shared state.
     */
    public static MainAdaptersComponent.MainAdaptersComponentBuilder builder() {
        return new MainAdaptersComponent.MainAdaptersComponentBuilder();
    }

    public static final class MainAdaptersComponentBuilder {
        private NavigatorModule navigatorModule;
        private FragmentModule fragmentModule;
        private ServiceDependencies serviceDependencies;

        private MainAdaptersComponentBuilder() {}

        public MainAdaptersComponent.MainAdaptersComponentBuilder setNavigatorModule(NavigatorModule navigatorModule) {
            // Null is rejected here with a NullPointerException, so build can only complain about
            // setters never called.
            this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
            return this;
        }

        public MainAdaptersComponent.MainAdaptersComponentBuilder setFragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public MainAdaptersComponent.MainAdaptersComponentBuilder setServiceDependencies(ServiceDependencies serviceDependencies) {
            this.serviceDependencies = Preconditions.checkNotNull(serviceDependencies);
            return this;
        }

        /**
         * Throws IllegalStateException for the first unset module, checked in navigator, fragment,
         * service order. The result is typed as the MainFragmentInjector interface, so callers see
         * only inject.
         */
        public MainFragmentInjector build() {
            Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
            Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
            Preconditions.checkBuilderRequirement(serviceDependencies, ServiceDependencies.class);
            return new MainAdaptersComponentImpl(navigatorModule, fragmentModule, serviceDependencies);
        }
    }

    private static final class MainAdaptersComponentImpl implements MainFragmentInjector {
        private final MainAdaptersComponentImpl self = this;
        /**
         * Kept because injectMainFragment calls provideNavigator on the module itself, instead of
         * going through navigatorProvider.
         */
        private final NavigatorModule navigatorModule;
        private Provider<Activity> activityProvider;
        private Provider<DoctorApi> apiServiceProvider;
        private Provider<CompositeDisposable> preferencesProvider;
        private Provider<CallConfig> navigatorProvider;
        private Provider<DoctorPresenter> presenterProvider;

        private MainAdaptersComponentImpl(NavigatorModule navigatorModule, FragmentModule fragmentModule, ServiceDependencies serviceDependencies) {
            this.navigatorModule = navigatorModule;
            initialize(navigatorModule, fragmentModule, serviceDependencies);
        }

        /**
         * The presenter factory on the last line takes navigatorProvider, preferencesProvider and
         * apiServiceProvider, so those three assignments must come before it.
         */
        private void initialize(final NavigatorModule navigatorModule, final FragmentModule fragmentModule, final ServiceDependencies serviceDependencies) {
            // Memoized by DoubleCheck: one Activity per component, shared by every dialog, tracker
            // and adapter this component creates.
            this.activityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModule));
            // Left unmemoized, so each get on it calls into navigatorModule again; only the
            // presenter factory receives it.
            this.navigatorProvider = NavigatorModule_ProvideNavigatorFactory.create(navigatorModule);
            // Memoized, so every get through this provider yields the same CompositeDisposable for
            // the life of the component.
            this.preferencesProvider = DoubleCheck.provider(FragmentModule_ProvideModelFactory.create(fragmentModule));
            // Asks serviceDependencies on every get rather than caching the DoctorApi.
            this.apiServiceProvider = new MainAdaptersProvider(serviceDependencies);
            // Memoized, so every fragment injected through this component receives the same
            // DoctorPresenter, created on the first inject.
            this.presenterProvider = DoubleCheck.provider(FragmentModule_ProvideFragmentPresenterFactory.create(fragmentModule, navigatorProvider, preferencesProvider, apiServiceProvider));
        }

        /**
         * Each create method below builds a new instance per call. Dialogs, tracker and adapters
         * are therefore never shared between injected fragments; only the Activity they wrap is.
         */
        private ProgressDialogC createProgressDialogC() {
            return new ProgressDialogC(activityProvider.get());
        }

        private ConfirmationDialog createConfirmationDialog() {
            return new ConfirmationDialog(activityProvider.get());
        }

        private ListChooserDialog createListChooserDialog() {
            return new ListChooserDialog(activityProvider.get());
        }

        private AnalyticsTracker createAnalyticsTracker() {
            return new AnalyticsTracker(activityProvider.get());
        }

        private QueAdapter createQueAdapter() {
            return new QueAdapter(activityProvider.get());
        }

        private HistoryAdapter createHistoryAdapter() {
            return new HistoryAdapter(activityProvider.get());
        }

        private DrawerAdapter createDrawerAdapter() {
            return new DrawerAdapter(activityProvider.get());
        }

        private DayAdapter createDayAdapter() {
            return new DayAdapter(activityProvider.get());
        }

        private BannerAdapter createBannerAdapter() {
            return new BannerAdapter(activityProvider.get());
        }

        @CanIgnoreReturnValue
        private BaseFragment injectMainFragment(BaseFragment instance) {
            BaseFragment_MembersInjector.injectProgressDialog(instance, createProgressDialogC());
            BaseFragment_MembersInjector.injectConfirmationDialog(instance, createConfirmationDialog());
            BaseFragment_MembersInjector.injectListChooserDialog(instance, createListChooserDialog());
            BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
            // Taken straight from the module on each inject, bypassing navigatorProvider. Whether
            // two fragments get the same navigator object depends on provideNavigator.
            BaseFragment_MembersInjector.injectNavigator(instance, NavigatorModule_ProvideNavigatorFactory.provideNavigator(navigatorModule));
            BaseFragment_MembersInjector.injectAnalyticsTracker(instance, createAnalyticsTracker());
            BaseFragment_MembersInjector.injectActivity(instance, activityProvider.get());
            BaseFragment_MembersInjector.injectQueAdapter(instance, createQueAdapter());
            BaseFragment_MembersInjector.injectHistoryAdapter(instance, createHistoryAdapter());
            BaseFragment_MembersInjector.injectDrawerAdapter(instance, createDrawerAdapter());
            BaseFragment_MembersInjector.injectDayAdapter(instance, createDayAdapter());
            BaseFragment_MembersInjector.injectBannerAdapter(instance, createBannerAdapter());
            return instance;
        }

        @Override
        public void inject(BaseFragment fragment) {
            injectMainFragment(fragment);
        }

        private static final class MainAdaptersProvider implements Provider<DoctorApi> {
            private final ServiceDependencies serviceDependencies;

            MainAdaptersProvider(ServiceDependencies serviceDependencies) {
                this.serviceDependencies = serviceDependencies;
            }

            @Override
            public DoctorApi get() {
                // checkNotNullFromComponent throws a NullPointerException when getService returns
                // null, so the presenter factory never receives a null DoctorApi from here.
                return Preconditions.checkNotNullFromComponent(serviceDependencies.getService());
            }
        }
    }
}
