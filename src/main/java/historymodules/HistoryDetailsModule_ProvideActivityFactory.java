/*
 * Lets consumers read the activity stored in a HistoryDetailsModule through the Provider
 * interface, either through get() or through the static helper.
 */
package historymodules;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class HistoryDetailsModule_ProvideActivityFactory implements Provider<Activity> {
    private final HistoryDetailsModule module;

    public HistoryDetailsModule_ProvideActivityFactory(HistoryDetailsModule module) {
        this.module = module;
    }

    public static HistoryDetailsModule_ProvideActivityFactory create(HistoryDetailsModule module) {
        return new HistoryDetailsModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(HistoryDetailsModule instance) {
        // Throws NullPointerException when the module's activity is null, rather than returning
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        // Uses the module captured at construction.
        return provideActivity(this.module);
    }
}
