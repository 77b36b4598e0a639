/*
 * Builds a RewardPresenter by resolving a CallConfig, a CompositeDisposable and DoctorApi and
 * passing them to this package's ClubModule, which supplies the activity and RewardView. It
 * mirrors the clubmodules presenter factory, differing only in the module class and the presenter
 * it returns.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import api.DoctorApi;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import ui.reward.RewardPresenter;

/**
 * Builds a RewardPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class ClubModule_ProvidePresenterFactory implements Provider<RewardPresenter> {
    private final ClubModule module;
    private final Provider<CallConfig> session;
    private final Provider<CompositeDisposable> disposables;
    /**
     * Resolving DoctorApi drags in the network chain: context, cache, logger, interceptor,
     * authenticator, client and Retrofit.
     */
    private final Provider<DoctorApi> api;

    public ClubModule_ProvidePresenterFactory(ClubModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        this.module = module;
        this.session = session;
        this.disposables = disposables;
        this.api = api;
    }

    public static ClubModule_ProvidePresenterFactory create(ClubModule module, Provider<CallConfig> session, Provider<CompositeDisposable> disposables, Provider<DoctorApi> api) {
        return new ClubModule_ProvidePresenterFactory(module, session, disposables, api);
    }

    public static RewardPresenter providePresenter(ClubModule instance, CallConfig session, CompositeDisposable disposables, DoctorApi api) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session, disposables, api));
    }

    @Override
    public RewardPresenter get() {
        // Arguments resolve left to right before the module runs; a null presenter throws a
        // NullPointerException.
        return providePresenter(this.module, this.session.get(), this.disposables.get(), this.api.get());
    }
}
