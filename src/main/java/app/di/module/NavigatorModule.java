/*
 * Keeps one activity and builds a new CallConfig around it on each createNavigator call.
 */
package app.di.module;

import android.app.Activity;

import config.CallConfig;

public class NavigatorModule {

    Activity activity;


    public NavigatorModule(Activity activity) {
        this.activity = activity;

    }

    public CallConfig createNavigator() {
        return new CallConfig(activity);
    }
}
