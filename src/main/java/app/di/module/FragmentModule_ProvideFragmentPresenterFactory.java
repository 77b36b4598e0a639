package app.di.module;

import api.DoctorApi;
import app.presenter.DoctorPresenter;
import f6.a_2;
import j5.b_2;
import preferences.AppPreferences;
import config.CallConfig;

/**
 * Builds a DoctorPresenter from three providers; every get() resolves them again and creates a new
 * presenter.
 */
public final class FragmentModule_ProvideFragmentPresenterFactory implements a_2<DoctorPresenter> {
    private final FragmentModule module;
    private final a_2<CallConfig> navigator;
    private final a_2<AppPreferences> router;
    private final a_2<DoctorApi> options;

    public FragmentModule_ProvideFragmentPresenterFactory(final FragmentModule module,
                                                          final a_2<CallConfig> navigator,
                                                          final a_2<AppPreferences> router,
                                                          final a_2<DoctorApi> options) {
        this.module = module;
        this.navigator = navigator;
        this.router = router;
        this.options = options;
    }

    public static FragmentModule_ProvideFragmentPresenterFactory create(final FragmentModule module,
                                                                        final a_2<CallConfig> navigator,
                                                                        final a_2<AppPreferences> router,
                                                                        final a_2<DoctorApi> options) {
        return new FragmentModule_ProvideFragmentPresenterFactory(module, navigator, router, options);
    }

    /**
     * Static form for callers that already hold resolved dependencies and need no factory
     * instance.
     */
    public static DoctorPresenter providePresenter(final FragmentModule instance,
                                                         final CallConfig navigator,
                                                         final AppPreferences router,
                                                         final DoctorApi options) {
        return b_2.f(instance.createPresenter(navigator, router, options));
    }

    @Override
    public DoctorPresenter get() {
        // Providers are read in navigator, router, options order, matching the createPresenter
        // parameters, not the field declaration order.
        return providePresenter(this.module, this.navigator.get(), this.router.get(), this.options.get());
    }
}
