/*
 * Builds a PrescriptionPresenter by resolving a CallConfig, a CompositeDisposable and DoctorApi
 * from their providers and passing them to HistoryModule.providePresenter, which adds the activity
 * and PrescriptionView. No presenter is kept, so two get() calls give two presenters, each built
 * from whatever the providers return at that moment.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import api.DoctorApi;
import app.visit.presenter.PrescriptionPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a PrescriptionPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class HistoryModule_ProvidePresenterFactory implements Provider<PrescriptionPresenter> {
    private final HistoryModule module;
    private final Provider<CallConfig> session;
    private final Provider<CompositeDisposable> disposables;
    /**
     * Resolving this provider pulls in the network chain behind DoctorApi, from the context
     * through Retrofit.
     */
    private final Provider<DoctorApi> api;

    public HistoryModule_ProvidePresenterFactory(HistoryModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static HistoryModule_ProvidePresenterFactory create(HistoryModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new HistoryModule_ProvidePresenterFactory(module, session, disposables, api);
    }

    public static PrescriptionPresenter providePresenter(HistoryModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session, disposables, api));
    }

    @Override
    public PrescriptionPresenter get() {
        // Java evaluates the arguments left to right: session, disposables, then api; an exception
        // from any one stops construction.
        return providePresenter(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
