/*
 * Builds a DoctorPresenter on demand. get() takes one value from each of the three providers and
 * passes them, with the module, to providePresenter. providePresenter calls
 * FragmentModule.createPresenter and rejects a null result. Nothing is cached, so each get() makes
 * a new presenter. The router provider is asked again each time as well, and when it is a
 * FragmentModule_ProvideModelFactory each presenter gets its own CompositeDisposable.
 */
package app.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import api.DoctorApi;
import app.presenter.DoctorPresenter;
import io.reactivex.disposables.CompositeDisposable;
import config.CallConfig;

public final class FragmentModule_ProvideFragmentPresenterFactory implements Provider<DoctorPresenter> {
    private final FragmentModule module;
    private final Provider<CallConfig> navigator;
    private final Provider<CompositeDisposable> router;
    private final Provider<DoctorApi> options;

    /**
     * Keeps the providers rather than their values, so the dependencies are resolved at each get()
     * and not when the factory is built.
     */
    public FragmentModule_ProvideFragmentPresenterFactory(final FragmentModule module,
                                                          final Provider<CallConfig> navigator,
                                                          final Provider<CompositeDisposable> router,
                                                          final Provider<DoctorApi> options) {
        this.module = module;
        this.navigator = navigator;
        this.router = router;
        this.options = options;
    }

    public static FragmentModule_ProvideFragmentPresenterFactory create(final FragmentModule module,
                                                                        final Provider<CallConfig> navigator,
                                                                        final Provider<CompositeDisposable> router,
                                                                        final Provider<DoctorApi> options) {
        return new FragmentModule_ProvideFragmentPresenterFactory(module, navigator, router, options);
    }

    public static DoctorPresenter providePresenter(final FragmentModule instance,
                                                         final CallConfig navigator,
                                                         final CompositeDisposable router,
                                                         final DoctorApi options) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(navigator, router, options));
    }

    @Override
    public DoctorPresenter get() {
        // The providers are asked in the order navigator, router, options, which matches
        // createPresenter's parameter order.
        return providePresenter(this.module, this.navigator.get(), this.router.get(), this.options.get());
    }
}
