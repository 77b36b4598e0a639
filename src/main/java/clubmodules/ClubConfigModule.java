/*
 * Keeps the activity it is built with and creates CallConfig objects from it on demand, for the
 * club presenter's session argument.
 */
package clubmodules;

import android.app.Activity;

import config.CallConfig;

/**
 * Supplies the club screen's CallConfig, bound to its activity.
 */
public class ClubConfigModule {

    Activity activity;

    public ClubConfigModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new CallConfig bound to the module's activity.
     */
    public CallConfig provideCallConfig() {
        return new CallConfig(activity);
    }
}
