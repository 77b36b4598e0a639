/*
 * Opens MainActivity with a signed-in session and follows the insurance dialogs it shows. Each
 * dialog is awaited with shown, filled in through its EditText views, and clicked through tap,
 * which calls LoginScreen.pause and drains the looper before and after the click. The backend
 * records the requests and holds both the one-time code (codeFor) and the signed-in entry, so the
 * success test checks the app's dialogs and the backend's state.
 */
package com.normelin.azpezeshk.doctor.dialogs;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The insurance sign-in dialogs the main screen opens when the insurance check fails. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceSignInTest {
    private final AppHost host = new AppHost();

    @Before
    public void openMainScreen() throws Exception {
        host.signIn();
        AppHost.resetClickGuard();
        host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void leave() {
        host.closeAll();
    }

    private <T extends Dialog> T shown(Class<T> type) {
        // Waits until the newest dialog is of the wanted class and also showing, then returns it
        // cast to that class.
        assertTrue(host.runUntil(5000, () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private void tap(Dialog dialog, int id) {
        LoginScreen.pause();
        // runUntil(0, () -> true) idles once and launches any pending screen without waiting.
        host.runUntil(0, () -> true);
        // Clicks directly rather than through AppHost.tap, so the app's clock is not moved before
        // the click.
        dialog.findViewById(id).performClick();
        host.runUntil(0, () -> true);
    }

    private void signInToInsurance(String password) {
        InsuranceLoginDialog login = shown(InsuranceLoginDialog.class);
        ((EditText) login.findViewById(R.id.usernameEdit)).setText("ins-user");
        ((EditText) login.findViewById(R.id.passEdit)).setText(password);
        tap(login, R.id.acceptButton);
    }

    @Test
    public void signInWithTheCodeSentCompletesTheInsuranceSignIn() {
        signInToInsurance("ins-pass");
        // The login request's body must carry the username typed into the dialog.
        JsonObject sent = host.backend.awaitRequest("POST", "insurance/salamat/login", 5000).json.getAsJsonObject();
        assertEquals("ins-user", sent.get("username").getAsString());
        InsuranceVerificationDialog verification = shown(InsuranceVerificationDialog.class);
        ((EditText) verification.findViewById(R.id.otpEdit)).setText(host.backend.codeFor("ins-user"));
        tap(verification, R.id.acceptButton);
        assertTrue(host.backend.awaitRequest("POST", "insurance/salamat/step-two-verification", 5000) != null);
        // Success shows in the backend's insurance state as a key "signedIn:" followed by the
        // doctor's username.
        assertTrue(host.runUntil(5000, () -> host.backend.state().getAsJsonObject("insurance").has("signedIn:" + AppHost.USERNAME)));
        String done = RuntimeEnvironment.getApplication().getString(R.string.text_login_insurance_success);
        // The success text may appear in the screen's window or in a dialog on top; shows searches
        // both.
        assertTrue(host.runUntil(5000, () -> AppHost.shows(host.current(), done)));
    }

    @Test
    public void tooShortPasswordIsRefusedInTheDialog() {
        // A five-character password is expected to be refused before anything is sent.
        signInToInsurance("12345");
        InsuranceLoginDialog login = (InsuranceLoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_pass_wrong),
                ((TextView) login.findViewById(R.id.messageView)).getText().toString());
        // A null after 300 ms shows that no login request left the app.
        assertNull(host.backend.awaitRequest("POST", "insurance/salamat/login", 300));
    }
}
