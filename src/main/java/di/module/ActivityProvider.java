/*
 * Provider that reads the activity from a CallModule on each get. Dagger's
 * checkNotNullFromProvides rejects a null activity.
 */
package di.module;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/** @noinspection unused*/
public final class ActivityProvider implements Provider {

    private final CallModule module;

    public ActivityProvider(CallModule module) {
        this.module = module;
    }

    /**
     * The static form lets generated code resolve the activity without creating a provider
     * instance.
     */
    public static Activity provideActivity(CallModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }

    public static ActivityProvider create(CallModule module) {
        return new ActivityProvider(module);
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }

}
