/*
 * Wraps one LoginActivity for the login tests. The constructor clears the shared click guard and
 * launches a fresh activity. tap(), goTo() and the rules helper move Robolectric's clock a second
 * before acting, so the screen's 700 ms tap guard never swallows a tap. type() only sets text and
 * leaves the clock alone, while shows() and step() poll or read the activity's current state.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import api.ActionType;

/**
 * The sign-in screen (LoginActivity) as the user drives it, for the login tests. Each tap comes a
 * second after the last one, since the screens ignore taps within 700 ms of each other (and
 * Robolectric's clock stands still unless moved).
 */
public final class LoginScreen {
    final AppHost host;
    final LoginActivity activity;

    LoginScreen(AppHost host) {
        this.host = host;
        // The guard is shared through AppHost, so a tap time left over from earlier could
        // otherwise block this screen's first tap.
        AppHost.resetClickGuard();
        activity = host.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    public static void pause() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    void tap(int id) {
        pause();
        // The zero-length waits with an always-true condition give queued main-thread work a turn
        // before the click and let the click's own work run right after it.
        host.runUntil(0, () -> true);
        activity.findViewById(id).performClick();
        host.runUntil(0, () -> true);
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until a view with this id is on the screen. */
    boolean shows(int id) {
        return host.runUntil(5000, () -> {
            View v = activity.findViewById(id);
            // isShown() also needs every parent to be visible, so a view that sits in the
            // hierarchy of a hidden step does not count.
            return v != null && v.isShown();
        });
    }

    /** Goes to a step as the step before it does (listener.navigate). */
    void goTo(ActionType step, int viewOfStep) {
        pause();
        // Calls the activity's navigation directly, skipping the previous step's form, then waits
        // up to 5 s for a view of the new step.
        activity.navigate(step);
        assertTrue(shows(viewOfStep));
    }

    /** Ticks the rules box and taps the button (loginButton or signUpButton). */
    void acceptRulesAnd(int button, int viewOfNextStep) {
        assertTrue(shows(R.id.rulesCheckBox));
        ((CheckBox) activity.findViewById(R.id.rulesCheckBox)).setChecked(true);
        tap(button);
        assertTrue(shows(viewOfNextStep));
    }

    /** The step shown (the fragment in the screen's container). */
    Object step() {
        // Null when no fragment sits in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    String string(int res) {
        return activity.getString(res);
    }
}
