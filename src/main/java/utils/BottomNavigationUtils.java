/*
 * Switches the bottom navigation between GONE, which also frees its layout space, and VISIBLE.
 */
package utils;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hides the main screen's bottom navigation while a full-screen overlay (archive, contacts) is
 * open, and shows it again afterwards.
 */
public final class BottomNavigationUtils {

    private BottomNavigationUtils() {
    }

    public static void hide(BottomNavigationView view) {
        view.setVisibility(View.GONE);
    }

    public static void show(BottomNavigationView view) {
        view.setVisibility(View.VISIBLE);
    }
}
