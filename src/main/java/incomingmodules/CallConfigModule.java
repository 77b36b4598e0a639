/*
 * Keeps one activity reference and passes it to each CallConfig it constructs; it holds no other
 * state.
 */
package incomingmodules;

import android.app.Activity;

import config.CallConfig;

/**
 * Supplies the incoming-call screen's CallConfig, bound to its activity.
 */
public class CallConfigModule {

    Activity activity;

    public CallConfigModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new CallConfig bound to the module's activity.
     */
    public CallConfig provideCallConfig() {
        return new CallConfig(activity);
    }
}
