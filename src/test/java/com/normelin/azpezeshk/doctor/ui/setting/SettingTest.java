/*
 * Drives the settings screen under Robolectric and checks each action from both ends: the request
 * the backend records, and what the app then holds in its session, its preferences or its dialogs.
 * Every test goes through open(), which signs in before launching. It then types into fields, taps
 * through tap(), and waits on the backend's awaitRequest or on dialogMessage(), mostly bounded at
 * five seconds. The backend's state() is read or seeded directly to set up or verify a case, and
 * leave() closes what the host opened after each test.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.LoginScreen;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ServiceLocator;

/** The settings screen: password, email, language and the insurance check. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    private SettingActivity open() throws Exception {
        host.signIn();
        AppHost.resetClickGuard();
        return host.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /**
     * The zero-timeout runUntil calls, whose condition is already true, surround the click; the
     * click's results are awaited by the caller, not here.
     */
    private void tap(SettingActivity screen, int id) {
        LoginScreen.pause();
        host.runUntil(0, () -> true);
        screen.findViewById(id).performClick();
        host.runUntil(0, () -> true);
    }

    private void type(SettingActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown, once one shows. */
    private String dialogMessage() {
        // Fails the test unless a dialog is showing within five seconds. Success and server errors
        // both put their text in descView, so one helper serves both.
        assertTrue(host.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.descView)).getText().toString();
    }

    @Test
    public void opensFromTheMainScreen() throws Exception {
        host.signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.resetClickGuard();
        LoginScreen.pause();
        host.runUntil(0, () -> true);
        main.findViewById(R.id.settingButton).performClick();
        assertTrue(host.runUntilScreen(SettingActivity.class, 5000));
        // The settings screen reached from the main screen must show Persian as the current
        // language.
        assertEquals(main.getString(R.string.persian), ((TextView) host.current().findViewById(R.id.langView)).getText().toString());
    }

    /**
     * Mode 0 is MODE_PRIVATE; reading the preferences file rather than the session checks what was
     * actually written to storage.
     */
    private boolean insuranceSignedIn() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.normelin.azpezeshk.doctor", 0).getBoolean("insuranceChecker", false);
    }

    @Test
    public void openingChecksTheInsuranceSignIn() throws Exception {
        // Seeding an insurance sign-in for AppHost.USERNAME makes the checker answer success, so
        // the flag must turn true.
        host.backend.state().getAsJsonObject("insurance").addProperty("signedIn:" + AppHost.USERNAME, true);
        open();
        assertNotNull(host.backend.awaitRequest("GET", "insurance/salamat/checker", 5000));
        assertTrue(host.runUntil(5000, this::insuranceSignedIn));
    }

    @Test
    public void insuranceNotSignedInClearsTheFlag() throws Exception {
        // The flag is set first and no insurance sign-in is seeded, so the checker answers 400 and
        // the flag must end up cleared.
        ServiceLocator.getInstance().getSession().setInsuranceChecker(true);
        open();
        assertNotNull(host.backend.awaitRequest("GET", "insurance/salamat/checker", 5000));
        assertTrue(host.runUntil(5000, () -> !insuranceSignedIn()));
    }

    @Test
    public void changePasswordStoresTheNewTokens() throws Exception {
        SettingActivity screen = open();
        String oldToken = ServiceLocator.getInstance().getSession().getTokenId();
        type(screen, R.id.oldPassEdit, AppHost.PASSWORD);
        type(screen, R.id.passEdit, "pass5678");
        type(screen, R.id.rePassEdit, "pass5678");
        tap(screen, R.id.acceptButton);
        JsonObject sent = host.backend.awaitRequest("POST", "users/change-password", 5000).json.getAsJsonObject();
        assertEquals(AppHost.PASSWORD, sent.get("oldPassword").getAsString());
        assertEquals("pass5678", sent.get("newPassword").getAsString());
        assertEquals(screen.getString(R.string.dialog_desc_update_profile_success), dialogMessage());
        String newToken = ServiceLocator.getInstance().getSession().getTokenId();
        // A password change answers with fresh tokens, so the stored token must be a newly issued
        // access token and not the one from sign-in.
        assertTrue(newToken.startsWith("Bearer acc-") && !newToken.equals(oldToken));
        // The first user in the backend's state must now hold the new password.
        assertEquals("pass5678", host.backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void differentPasswordRepeatIsRefusedBeforeAsking() throws Exception {
        SettingActivity screen = open();
        type(screen, R.id.oldPassEdit, AppHost.PASSWORD);
        type(screen, R.id.passEdit, "pass5678");
        type(screen, R.id.rePassEdit, "pass5679");
        tap(screen, R.id.acceptButton);
        assertEquals(screen.getString(R.string.error_re_pass_wrong), ((EditText) screen.findViewById(R.id.rePassEdit)).getError().toString());
        // Awaiting for only 300 ms shows that no change-password request was sent at all.
        assertNull(host.backend.awaitRequest("POST", "users/change-password", 300));
    }

    @Test
    public void changeEmailIsSaved() throws Exception {
        SettingActivity screen = open();
        type(screen, R.id.mailEdit, "sara@example.com");
        tap(screen, R.id.mailUpdateButton);
        JsonObject sent = host.backend.awaitRequest("PUT", "doctors/settings/email-change", 5000).json.getAsJsonObject();
        assertEquals("sara@example.com", sent.get("email").getAsString());
        assertEquals(screen.getString(R.string.dialog_desc_update_profile_success), dialogMessage());
    }

    @Test
    public void refusedEmailShowsTheServersMessage() throws Exception {
        SettingActivity screen = open();
        type(screen, R.id.mailEdit, "sara.example.com");
        tap(screen, R.id.mailUpdateButton);
        // With no "@" the backend answers 400, and its message must reach the dialog unchanged.
        assertEquals("email is not valid", dialogMessage());
    }

    @Test
    public void choosingEnglishRestartsTheAppInEnglish() throws Exception {
        SettingActivity screen = open();
        tap(screen, R.id.langView);
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        languages.findViewById(R.id.en_layout).performClick();
        LoginScreen.pause(); // the restart waits half a second
        // Choosing English restarts the app through the splash screen, after which the session's
        // language must be "en".
        assertTrue(host.runUntilScreen(SplashActivity.class, 5000));
        assertEquals("en", ServiceLocator.getInstance().getSession().getLanguage());
    }
}
