/*
 * Builds a MainPresenter on demand. get() takes one value from each provider and passes them to
 * provideMainPresenter, which calls MainModule.createPresenter and rejects a null result. Nothing
 * is cached, so every get() yields a new presenter. The router provider is asked again too, and
 * when it is a MainModule_ProvideModelFactory each presenter has its own CompositeDisposable.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.MainPresenter;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

public final class MainModule_ProvideMainPresenterFactory implements Provider<MainPresenter> {
    private final MainModule module;
    private final Provider<CallConfig> navigator;
    private final Provider<CompositeDisposable> router;
    private final Provider<DoctorApi> options;

    /**
     * Stores providers, not values, so navigator, router and options are resolved lazily at each
     * get() and not when the factory is created.
     */
    public MainModule_ProvideMainPresenterFactory(final MainModule module,
                                                  final Provider<CallConfig> navigator,
                                                  final Provider<CompositeDisposable> router,
                                                  final Provider<DoctorApi> options) {
        this.module = module;
        this.navigator = navigator;
        this.router = router;
        this.options = options;
    }

    public static MainModule_ProvideMainPresenterFactory create(final MainModule module,
                                                                final Provider<CallConfig> navigator,
                                                                final Provider<CompositeDisposable> router,
                                                                final Provider<DoctorApi> options) {
        return new MainModule_ProvideMainPresenterFactory(module, navigator, router, options);
    }

    public static MainPresenter provideMainPresenter(final MainModule instance,
                                                     final CallConfig navigator,
                                                     final CompositeDisposable router,
                                                     final DoctorApi options) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(navigator, router, options));
    }

    @Override
    public MainPresenter get() {
        // Values are fetched in the order navigator, router, options to match createPresenter's
        // parameters.
        return provideMainPresenter(this.module, this.navigator.get(), this.router.get(), this.options.get());
    }
}
