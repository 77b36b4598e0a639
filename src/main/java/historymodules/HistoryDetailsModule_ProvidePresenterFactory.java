/*
 * Feeds HistoryDetailsModule.providePresenter from three Providers held since construction. Each
 * get() pulls disposables, session and api in that order, then passes them with the module to the
 * static helper, which rejects a null presenter.
 */
package historymodules;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a HistoryDetailsPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class HistoryDetailsModule_ProvidePresenterFactory implements Provider<HistoryDetailsPresenter> {
    private final HistoryDetailsModule module;
    /**
     * Asked once per get(); the Provider passed in decides whether presenters get a shared or a
     * new CompositeDisposable.
     */
    private final Provider<CompositeDisposable> disposables;
    private final Provider<CallConfig> session;
    private final Provider<DoctorApi> api;

    public HistoryDetailsModule_ProvidePresenterFactory(HistoryDetailsModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        this.module = module;
        this.disposables = disposables;
        this.session = session;
        this.api = api;
    }

    public static HistoryDetailsModule_ProvidePresenterFactory create(HistoryDetailsModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        return new HistoryDetailsModule_ProvidePresenterFactory(module, disposables, session, api);
    }

    /**
     * Can be called without a factory instance when the caller already holds the three values.
     */
    public static HistoryDetailsPresenter providePresenter(HistoryDetailsModule instance, CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(disposables, session, api));
    }

    @Override
    public HistoryDetailsPresenter get() {
        // Nothing is cached: two get() calls give two presenters, each bound to the module's
        // current activity and view.
        return providePresenter(this.module, this.disposables.get(), this.session.get(), this.api.get());
    }
}
