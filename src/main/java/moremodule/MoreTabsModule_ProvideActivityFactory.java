/*
 * Lets consumers read the activity stored in MoreTabsModule through the Provider interface, either
 * through get() or through the static helper.
 */
package moremodule;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class MoreTabsModule_ProvideActivityFactory implements Provider<Activity> {
    private final MoreTabsModule module;

    public MoreTabsModule_ProvideActivityFactory(MoreTabsModule module) {
        this.module = module;
    }

    public static MoreTabsModule_ProvideActivityFactory create(MoreTabsModule module) {
        return new MoreTabsModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(MoreTabsModule instance) {
        // Throws NullPointerException when the stored activity is null, rather than returning it.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        // Uses the module captured at construction.
        return provideActivity(this.module);
    }
}
