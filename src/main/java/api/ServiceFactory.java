/*
 * Presenters ask this class whether a request is worth making: is there a connected network, and
 * is the calling activity still alive.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the presenters make before a request: whether there is an active network connection, and
 * whether the screen asking is still alive.
 */
public class ServiceFactory {

    public boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and a missing service is reported as no network.
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no default network getActiveNetworkInfo returns null, which also gives false.
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isNetworkAvailable; kept so callers can use either name.
     */
    public boolean isConnected(Activity activity) {
        return isNetworkAvailable(activity);
    }

    public boolean isNetworkConnected(Activity activity) {
        return isNetworkAvailable(activity);
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public boolean isActivityVisible(Activity activity) {
        // A null activity counts as not visible. isDestroyed needs API level 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
