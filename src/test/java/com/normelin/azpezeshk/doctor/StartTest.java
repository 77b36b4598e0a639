/*
 * Starts SplashActivity as the launcher would and follows it to the screen it hands off to. Before
 * starting, each test sets one condition: no session, a signed-in session, a higher version_code
 * in the backend's state, or no active network. AppHost launches whatever the splash starts during
 * runUntilScreen, and the backend's recorded requests show what the app asked for. closeAll in
 * @After ends every screen and the app's Picasso.
 */
package com.normelin.azpezeshk.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the splash screen's version check, then sign-in or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppHost and a
     * freshly reset backend.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    private void start() {
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void freshInstallReachesSignIn() {
        start();
        assertTrue(host.runUntilScreen(LoginActivity.class, 8000));
        // Checked after reaching sign-in, so the version check must have been asked for on the way
        // there.
        assertNotNull(host.backend.awaitRequest("GET", "general/version-check", 1000));
    }

    @Test
    public void signedInReachesMainScreenWithItsTabsLoaded() throws Exception {
        host.signIn();
        start();
        assertTrue(host.runUntilScreen(MainActivity.class, 8000));
        BottomNavigationView tabs = host.current().findViewById(R.id.bottomNavigation);
        // The main screen is expected to show three tabs.
        assertEquals(3, tabs.getMenu().size());
        // The visit queue is expected to be requested once the main screen's tabs load, within 5
        // s.
        assertNotNull(host.backend.awaitRequest("GET", "eclinic/visit-queue", 5000));
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // Edits the backend's state before the start, so the version check sees a version_code of
        // 50.
        host.backend.state().getAsJsonObject("version").addProperty("version_code", 50);
        start();
        assertTrue(host.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The update dialog keeps the splash screen on top; no other screen is started.
        assertTrue(host.current() instanceof SplashActivity);
    }

    @Test
    public void noConnectionShowsItsDialogAndAsksNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No runUntil follows, so the dialog must already be up when launch's setup returns. The
        // empty request list shows that nothing was sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(host.backend.requests().isEmpty());
    }
}
