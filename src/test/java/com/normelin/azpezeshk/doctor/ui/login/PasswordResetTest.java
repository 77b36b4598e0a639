/*
 * Walks password reset through LoginScreen. Ticking the rules box and pressing the sign-in button
 * leads to the forgot link, and the national code is sent from there. The code the backend issued
 * is then typed one digit per box, and a new password is set. Each test builds a new instance, and
 * so a fresh host and login screen, and checks both the screen and the requests and state that the
 * backend recorded.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.tabs.ForgotFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepOneForgotFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepTwoForgotFragment;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Password reset from the sign-in step: national code, the code sent, a new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    /**
     * One box per digit, in order; enterCode() puts the code's i-th character into box i.
     */
    private static final int[] CODE_BOXES = {R.id.numOneEdit, R.id.numTwoEdit, R.id.numThreeEdit, R.id.numFourEdit, R.id.numFiveEdit};
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    /**
     * Must stay declared below host, because field initializers run in order and this one uses
     * host; the login activity is launched while the test object is being built.
     */
    private final LoginScreen screen = new LoginScreen(host);

    private boolean reaches(Class<?> step) {
        // Polls the container's fragment for up to 5 s; false if the step never appears.
        return host.runUntil(5000, () -> step.isInstance(screen.step()));
    }

    /** Asks for a code for the national code from the sign-in step's "forgot" link. */
    private void askCodeFor(String nCode) {
        screen.acceptRulesAnd(R.id.loginButton, R.id.forgotButton);
        screen.tap(R.id.forgotButton);
        assertTrue(reaches(StepOneForgotFragment.class));
        screen.type(R.id.nCodeEdit, nCode);
        screen.tap(R.id.acceptButton);
    }

    private void enterCode(String code) {
        assertTrue(screen.shows(R.id.numOneEdit));
        // Only the first five characters are read, so the code must be at least five long, and
        // anything beyond the fifth is never typed.
        for (int i = 0; i < 5; i++) screen.type(CODE_BOXES[i], code.substring(i, i + 1));
        screen.tap(R.id.acceptButton);
    }

    @Test
    public void resetPasswordThenSignsIn() {
        askCodeFor(AppHost.USERNAME);
        assertTrue(reaches(StepTwoForgotFragment.class));
        // The code is read back from the backend rather than known in advance.
        enterCode(host.backend.codeFor(AppHost.USERNAME));
        assertTrue(reaches(ForgotFragment.class));
        screen.type(R.id.passEdit, "newpass1");
        screen.type(R.id.rePassEdit, "newpass1");
        screen.tap(R.id.acceptButton);
        assertNotNull(host.backend.awaitRequest("POST", "users/forget-password/change-password", 5000));
        // The success dialog appears only after the change-password reply, so the test waits for
        // it.
        assertTrue(host.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.string(R.string.dialog_change_pass_success), ((android.widget.TextView) done.findViewById(R.id.descView)).getText().toString());
        // Moves the clock so that the direct click on the dialog is not dropped by the tap guard.
        LoginScreen.pause();
        done.findViewById(R.id.acceptButton).performClick();
        assertTrue(host.runUntilScreen(MainActivity.class, 5000));
        // The first seeded user must now hold the new password in the backend's state.
        JsonObject user = host.backend.state().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("newpass1", user.get("password").getAsString());
    }

    @Test
    public void wrongCodeIsRefusedAndStaysOnTheCodeStep() {
        askCodeFor(AppHost.USERNAME);
        assertTrue(reaches(StepTwoForgotFragment.class));
        String code = host.backend.codeFor(AppHost.USERNAME);
        // Only the first digit changes, by one modulo ten: a code starting with 4 starts with 5
        // instead, and one starting with 9 starts with 0, so the wrong code always differs but
        // keeps its length.
        String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
        enterCode(wrong);
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.messageView).equals("code is not valid")));
        assertTrue(screen.step() instanceof StepTwoForgotFragment);
        // No password change may be requested within 300 ms, since the flow stopped at the code
        // step.
        assertNull(host.backend.awaitRequest("POST", "users/forget-password/change-password", 300));
    }

    @Test
    public void unknownNationalCodeShowsTheServersMessage() {
        // No seeded user has this national code, so the server's own message is shown and the flow
        // stays on the first step.
        askCodeFor("0023456787");
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.messageView).equals("user not found")));
        assertTrue(screen.step() instanceof StepOneForgotFragment);
    }
}
