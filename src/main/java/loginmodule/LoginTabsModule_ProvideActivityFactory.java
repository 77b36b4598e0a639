/*
 * Lets consumers read the activity stored in LoginTabsModule through the Provider interface,
 * either through get() or through the static helper.
 */
package loginmodule;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class LoginTabsModule_ProvideActivityFactory implements Provider<Activity> {
    private final LoginTabsModule module;

    public LoginTabsModule_ProvideActivityFactory(LoginTabsModule module) {
        this.module = module;
    }

    public static LoginTabsModule_ProvideActivityFactory create(LoginTabsModule module) {
        return new LoginTabsModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(LoginTabsModule instance) {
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
