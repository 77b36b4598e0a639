/*
 * A module that holds one activity and builds a CallConfig for it on demand.
 * SupportModule_ProvideConfigFactory calls provideConfig.
 */
package splashmodule;

import android.app.Activity;

import config.CallConfig;

/**
 * Supplies the splash screen's CallConfig, bound to its activity.
 */
public class SupportModule {

    Activity activity;

    public SupportModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new CallConfig bound to the module's activity.
     */
    public CallConfig provideConfig() {
        return new CallConfig(activity);
    }
}
