/*
 * Keeps one activity reference and passes it to every CallConfig it constructs; it holds no other
 * state.
 */
package loginmodules;

import android.app.Activity;

import config.CallConfig;

/**
 * Supplies the login screen's CallConfig, bound to its activity.
 */
public class LoginConfigModule {

    Activity activity;

    public LoginConfigModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new CallConfig bound to the module's activity.
     */
    public CallConfig provideCallConfig() {
        return new CallConfig(activity);
    }
}
