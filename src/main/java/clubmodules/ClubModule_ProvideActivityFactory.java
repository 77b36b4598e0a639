/*
 * Supplies the club module's activity to anything that asks for an Activity from this factory.
 */
package clubmodules;

import android.app.Activity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Returns the module's activity on every get().
 */
public final class ClubModule_ProvideActivityFactory implements Provider<Activity> {
    /**
     * Holds the clubmodules ClubModule, not the same-named class in the doctor di package.
     */
    private final ClubModule module;

    public ClubModule_ProvideActivityFactory(ClubModule module) {
        this.module = module;
    }

    public static ClubModule_ProvideActivityFactory create(ClubModule module) {
        return new ClubModule_ProvideActivityFactory(module);
    }

    public static Activity provideActivity(ClubModule instance) {
        // Throws a NullPointerException if the module was built with a null activity.
        return Preconditions.checkNotNullFromProvides(instance.provideActivity());
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
