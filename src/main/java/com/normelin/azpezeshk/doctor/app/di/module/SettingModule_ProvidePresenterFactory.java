/*
 * Supplies SettingPresenter instances for dependency injection. get() asks each of the three
 * providers for a value and passes them to SettingModule.providePresenter. The result is checked
 * for null before it is returned. The static create and providePresenter methods let other
 * injection code build the factory, or call the module directly, without holding a factory.
 */
package com.normelin.azpezeshk.doctor.app.di.module;

import api.DoctorApi;
import com.normelin.azpezeshk.doctor.ui.setting.SettingPresenter;
import config.CallConfig;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a SettingPresenter from the providers; every get() resolves them again and creates a new one.
 */
public final class SettingModule_ProvidePresenterFactory implements Provider<SettingPresenter> {
    /**
     * Module whose providePresenter builds the presenter; the factory only forwards to it.
     */
    private final SettingModule module;
    private final Provider<CompositeDisposable> disposables;
    private final Provider<CallConfig> session;
    private final Provider<DoctorApi> api;

    public SettingModule_ProvidePresenterFactory(SettingModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        this.module = module;
        this.disposables = disposables;
        this.session = session;
        this.api = api;
    }

    public static SettingModule_ProvidePresenterFactory create(SettingModule module, Provider<CompositeDisposable> disposables, Provider<CallConfig> session, Provider<DoctorApi> api) {
        return new SettingModule_ProvidePresenterFactory(module, disposables, session, api);
    }

    public static SettingPresenter providePresenter(SettingModule instance, CompositeDisposable disposables, CallConfig session, DoctorApi api) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers of get() never receive null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(disposables, session, api));
    }

    @Override
    public SettingPresenter get() {
        // The providers are asked again on every call, so whether presenters share the disposable
        // container, session and api depends on how those providers are scoped, not on this
        // factory.
        return providePresenter(this.module, this.disposables.get(), this.session.get(), this.api.get());
    }
}
