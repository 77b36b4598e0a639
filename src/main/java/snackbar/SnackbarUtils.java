/*
 * A thin wrapper over Material Snackbar. Both methods show a long-duration snackbar, and
 * showSnackbar simply delegates to show.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a short message at the bottom of the given view's window.
 */
public class SnackbarUtils {

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbar(View view, String message) {
        show(view, message);
    }
}
