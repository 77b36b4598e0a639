/*
 * Covers LoginActivity's first step and sign-in. Most tests sign in through LoginScreen, while
 * others take the rules, language or payment-return paths. They then check the screen, the
 * activity now in front, the requests the backend recorded and the session held by ServiceLocator.
 * Refusals made on the device are asserted straight after the tap, with no wait, because the
 * backend's request list must still be empty.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.rules.RulesActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ServiceLocator;
import api.SessionManager;
import stubs.backend.StandInBackend;

/** The sign-in screen: its first step (rules, language) and signing in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    private final LoginScreen screen = new LoginScreen(host);

    private void signInWith(String nCode, String password) {
        // The rules box must be ticked before the login button opens the credentials form; waiting
        // for nCodeEdit makes sure the form is up before typing.
        screen.acceptRulesAnd(R.id.loginButton, R.id.nCodeEdit);
        screen.type(R.id.nCodeEdit, nCode);
        screen.type(R.id.passEdit, password);
        screen.tap(R.id.acceptButton);
    }

    @Test
    public void signInWithStoredCredentialsOpensMainScreen() {
        signInWith(AppHost.USERNAME, AppHost.PASSWORD);
        assertTrue(host.runUntilScreen(MainActivity.class, 8000));
        // A zero timeout is enough: the token request was already recorded by the time the main
        // screen came up.
        StandInBackend.Received sent = host.backend.awaitRequest("POST", "users/token", 0);
        // The username is sent form-encoded in the token request's body.
        assertTrue(sent.body.contains("username=" + AppHost.USERNAME));
        SessionManager session = ServiceLocator.getInstance().getSession();
        assertTrue(session.isLoggedIn());
        // The stored token carries the Bearer prefix ahead of the backend's access token.
        assertTrue(session.getTokenId().startsWith("Bearer acc-"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnSignIn() {
        signInWith(AppHost.USERNAME, "wrongpass");
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.messageView).equals("username or password is wrong")));
        TextView message = screen.activity.findViewById(R.id.messageView);
        // The server's message is shown in the red color, the login screen stays in front and the
        // session stays signed out.
        assertEquals(ContextCompat.getColor(screen.activity, R.color.colorRed), message.getCurrentTextColor());
        assertTrue(host.current() instanceof LoginActivity);
        assertFalse(ServiceLocator.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void nationalCodeWithWrongCheckDigitIsRefusedBeforeAsking() {
        signInWith("0012345678", AppHost.PASSWORD);
        // This national code fails the screen's check-digit rule, so the message is set by the
        // time tap() returns and no request at all reaches the backend.
        assertEquals(screen.string(R.string.error_nCode_wrong), screen.text(R.id.messageView));
        assertTrue(host.backend.requests().isEmpty());
    }

    @Test
    public void tooShortPasswordIsRefusedBeforeAsking() {
        // Five characters are too few for the screen's password check, which refuses the password
        // without asking the server.
        signInWith(AppHost.USERNAME, "12345");
        assertEquals(screen.string(R.string.error_pass_wrong), screen.text(R.id.messageView));
        assertTrue(host.backend.requests().isEmpty());
    }

    @Test
    public void rulesNotAcceptedShowsTheRulesFirst() {
        assertTrue(screen.shows(R.id.loginButton));
        // Tapping the button while the box is unticked opens the rules screen instead of the form.
        screen.tap(R.id.loginButton);
        assertTrue(host.runUntilScreen(RulesActivity.class, 5000));
        RulesActivity rules = (RulesActivity) host.current();
        assertEquals("Terms of use of the service.", ((TextView) rules.findViewById(R.id.descView)).getText().toString());
        LoginScreen.pause();
        rules.findViewById(R.id.backButton).performClick();
        // Back finishes only the rules screen; the login screen is still on its first step, with
        // the rules box.
        assertTrue(rules.isFinishing());
        assertNotNull(screen.activity.findViewById(R.id.rulesCheckBox));
    }

    @Test
    public void choosingEnglishRestartsTheAppInEnglish() {
        assertTrue(screen.shows(R.id.english));
        screen.tap(R.id.english);
        LoginScreen.pause(); // the restart waits half a second
        // Choosing English stores "en" in the session and starts the app again from the splash
        // screen.
        assertTrue(host.runUntilScreen(SplashActivity.class, 5000));
        assertEquals("en", ServiceLocator.getInstance().getSession().getLanguage());
    }

    @Test
    public void paymentReturnLinkShowsItsResult() {
        // A VIEW intent carrying a payment-return link, aimed explicitly at LoginActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/emta?key=1"))
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        host.launch(LoginActivity.class, link);
        // The result dialog is checked right after launch, with no polling, so it must be raised
        // while the activity starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.string(R.string.desc_emta_success), ((TextView) dialog.findViewById(R.id.descView)).getText().toString());
    }
}
