/*
 * Lets consumers read the activity stored in LoginModule through the Provider interface, either
 * through get() or through the static helper.
 */
package loginmodules;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class LoginModule_ProvideActivityFactory implements Provider<Activity> {
    private final LoginModule module;

    public LoginModule_ProvideActivityFactory(LoginModule module) {
        this.module = module;
    }

    public static LoginModule_ProvideActivityFactory create(LoginModule module) {
        return new LoginModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(LoginModule instance) {
        // Throws NullPointerException when the stored activity is null, rather than returning it.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
