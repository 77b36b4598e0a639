/*
 * Exposes IncomingCallModule.providePreferences as a Provider; the static helper serves callers
 * that hold a module but no factory.
 */
package incomingmodules;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Each get() asks the module again, so every call yields a new CompositeDisposable.
 */
public final class IncomingCallModule_ProvidePreferencesFactory implements Provider<CompositeDisposable> {
    private final IncomingCallModule module;

    public IncomingCallModule_ProvidePreferencesFactory(IncomingCallModule module) {
        this.module = module;
    }

    public static IncomingCallModule_ProvidePreferencesFactory create(IncomingCallModule module) {
        return new IncomingCallModule_ProvidePreferencesFactory(module);
    }

    public static CompositeDisposable providePreferences(IncomingCallModule instance) {
        // Throws NullPointerException if the module returns null; otherwise passes the new object
        // through unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providePreferences());
    }

    @Override
    public CompositeDisposable get() {
        // Uses the module fixed at construction for every call.
        return providePreferences(this.module);
    }
}
