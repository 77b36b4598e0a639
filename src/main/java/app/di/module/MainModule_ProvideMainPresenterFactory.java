package app.di.module;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.MainPresenter;
import f6.a_2;
import j5.b_2;
import preferences.AppPreferences;
import config.CallConfig;

/**
 * Builds a MainPresenter from three providers; every get() resolves them again and creates a new
 * presenter.
 */
public final class MainModule_ProvideMainPresenterFactory implements a_2<MainPresenter> {
    private final MainModule module;
    private final a_2<CallConfig> navigator;
    private final a_2<AppPreferences> router;
    private final a_2<DoctorApi> options;

    public MainModule_ProvideMainPresenterFactory(final MainModule module,
                                                  final a_2<CallConfig> navigator,
                                                  final a_2<AppPreferences> router,
                                                  final a_2<DoctorApi> options) {
        this.module = module;
        this.navigator = navigator;
        this.router = router;
        this.options = options;
    }

    public static MainModule_ProvideMainPresenterFactory create(final MainModule module,
                                                                final a_2<CallConfig> navigator,
                                                                final a_2<AppPreferences> router,
                                                                final a_2<DoctorApi> options) {
        return new MainModule_ProvideMainPresenterFactory(module, navigator, router, options);
    }

    /**
     * Static form for callers that already hold resolved dependencies and need no factory
     * instance.
     */
    public static MainPresenter provideMainPresenter(final MainModule instance,
                                                     final CallConfig navigator,
                                                     final AppPreferences router,
                                                     final DoctorApi options) {
        return b_2.f(instance.createPresenter(navigator, router, options));
    }

    @Override
    public MainPresenter get() {
        // Providers are read in navigator, router, options order, matching the createPresenter
        // parameters, not the field declaration order.
        return provideMainPresenter(this.module, this.navigator.get(), this.router.get(), this.options.get());
    }
}
