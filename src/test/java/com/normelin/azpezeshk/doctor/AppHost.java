/*
 * Runs the app under Robolectric for the tests and LaunchMain, with one AppHost for each test. The
 * constructor starts and resets the StandInBackend and gives the app a fresh Picasso. launch and
 * runUntil record every ActivityController in start order, so current() can find the top screen
 * and closeAll can end them newest first in an @After. signIn stores tokens in the app's
 * SessionManager and must run before the screens that read the session are launched. The static
 * helpers read or drive views between runUntil calls, which drain the main looper while real time
 * passes.
 */
package com.normelin.azpezeshk.doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ServiceLocator;
import butterknife.internal.DebouncingOnClickListener;
import api.SessionManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.backend.StandInBackend;

/**
 * The host's part, for tests and LaunchMain: brings up the stand-in backend, starts activities as Android
 * would (the one launched, then each one the app starts), and lets the main looper and the app's
 * background work run in real time.
 */
public final class AppHost {
    /** The seeded doctor's credentials (stubs/backend/seed.json). */
    public static final String USERNAME = "0012345679", PASSWORD = "pass1234";
    public final StandInBackend backend;
    /**
     * Every controller started, oldest first. current() and closeAll walk this list from the end.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppHost() {
        backend = StandInBackend.start();
        // Runs on every construction, so it always comes before this test launches any screen or
        // sends any request.
        backend.reset();
        // A tap at the end of an earlier test may have left ButterKnife's flag down, which would
        // swallow this test's first click.
        resetClickGuard();
        // Android creates the manifest's content providers as the app's process starts, and the process has
        // no Picasso yet: one that a test left without closeAll is its app's
        Robolectric.setupContentProvider(PicassoProvider.class);
        dropPicasso();
    }

    /**
     * ButterKnife drops taps while a static flag is down, until a task on the main looper raises it;
     * Robolectric drops that task when a test ends, so a test ending right after a tap would leave it down.
     */
    public static void resetClickGuard() {
        try {
            // Static private field, so the null target works. A missing field surfaces as
            // IllegalStateException, which fails the test at once instead of letting taps vanish
            // silently.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends every screen started, newest first, from whatever state it is in, as Android would on leaving the app,
     * and the app's Picasso with its process. Robolectric keeps the singleton for the next test, whose loads would
     * join the requests still under way here, or never ended as Robolectric empties Picasso's thread's queue between
     * tests, and send none of their own; the next test's app makes its own Picasso, as a new process does.
     */
    public void closeAll() {
        // Newest first, so each screen closes before the one under it, as leaving through back
        // would.
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).close();
        Picasso picasso = dropPicasso();
        if (picasso != null) picasso.shutdown(); // its receiver leaves this test's app on the next idle
        // This idle runs the tasks that the closes and the shutdown posted, among them the
        // receiver removal noted above.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets Picasso's singleton, so that the next Picasso.get() makes one for the app there is then; returns the old one. */
    private static Picasso dropPicasso() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            // Clearing the static field makes the next Picasso.get() build a new instance; the old
            // one is handed back so closeAll can shut it down.
            singleton.set(null, null);
            return picasso;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog created even after it is dismissed, so a
        // dismissed dialog counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    /** Whether the window of the activity or of the dialog on top shows this text. */
    public static boolean shows(Activity activity, String text) {
        Dialog d = dialog();
        // && binds tighter than ||, so the dialog is searched only when the activity's window has
        // no match and a dialog is showing.
        return shows(activity.getWindow().getDecorView(), text) || d != null && shows(d.getWindow().getDecorView(), text);
    }

    /** Whether the views under root show this text. */
    public static boolean shows(View root, String text) {
        // Matches the quoted form that dump writes, so a TextView's whole text must equal text:
        // "Save" does not match a view showing "Save all".
        return dump(root, "").contains("\"" + text + "\"");
    }

    /** The row of the list that shows text, or null. */
    public static View row(RecyclerView list, String text) {
        if (list == null) return null;
        // Only rows currently laid out as children are searched, so a row scrolled out of view
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** Row i of a list, scrolled into view. */
    public static View row(RecyclerView list, int i) {
        // scrollToPosition only requests a layout. Measuring and laying out at the list's current
        // size binds row i now, so its holder exists when it is looked up.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Past the screens' 700 ms double-tap guard. */
    public static void click(View v) {
        // One second is well past the 700 ms window, whenever the last click was.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    /** A tap: the screens drop taps within 700 ms of the last one, so the clock moves on first,
     *  and the user looks at the result for a moment (what the screen posts for later runs). */
    public static void tap(View view) {
        assertNotNull(view);
        // Idles first, so whatever the previous step posted has run before the click lands.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick returns false when the view has no click listener, so tapping a dead view
        // fails the test.
        assertTrue(view.performClick());
        // Advances the app's clock 300 ms, which runs the tasks the tap posts with delays up to
        // that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A signed-in session as the sign-in tab leaves it: the stand-in's tokens for the seeded doctor, stored by the app's session. */
    public AppHost signIn() throws IOException {
        // Goes straight to the backend's token endpoint over HTTP with the seeded credentials,
        // without the app's screens.
        Request request = new Request.Builder().url(backend.baseUrl() + "users/token")
                .post(new FormBody.Builder().add("username", USERNAME).add("password", PASSWORD).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A missing accessToken or refreshToken makes get return null, and getAsString then
            // throws NullPointerException.
            JsonObject tokens = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Stored in the session the app reads through ServiceLocator, so any screen launched
            // after this finds a signed-in doctor.
            SessionManager session = ServiceLocator.getInstance().getSession();
            session.setTokenId(tokens.get("accessToken").getAsString());
            session.setRefreshToken(tokens.get("refreshToken").getAsString());
            session.setSignedUp(true);
            session.setLoggedIn(true);
        }
        return this;
    }

    public <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            // A screen that is finishing or destroyed is passed over, so after a finish() the
            // screen under it counts as current.
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Runs the app for up to ms of real time (its clock too), starting every activity it starts, until done holds. */
    @SuppressWarnings("unchecked")
    public boolean runUntil(long ms, BooleanSupplier done) {
        // The deadline is measured on the wall clock, while the app's clock is moved separately by
        // idleFor below.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call removes one recorded startActivity intent. An intent with no component is
            // removed and never launched.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // Loops back to idle and look for more intents before testing done, so a chain of
                // screens, each starting the next, is launched in full.
                continue;
            }
            // With ms 0, done is still tested once after the first idle, so runUntil(0, () ->
            // true) just drains the looper and launches any pending screens.
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // A real sleep gives the app's background threads, such as calls to the backend,
                // time to finish and post their results back.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
            // the app's clock goes on with real time, so that what it posts with a delay runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public boolean runUntilScreen(Class<? extends Activity> screen, long ms) {
        // current() may be null, and isInstance(null) is false, so having no screen up just keeps
        // the wait going.
        return runUntil(ms, () -> screen.isInstance(current()));
    }

    /** The shown texts of a view tree, one a line, indented by depth (what LaunchMain prints). */
    public static String dump(View v, String indent) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view drops its whole subtree, so shows never matches text that is not
        // visible.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Only TextView and its subclasses, such as Button and EditText, add text.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        try {
            // Ids of 0 or less are skipped, since View.NO_ID is -1. For example, a plain Button
            // with id ok showing "OK" at indent "  " gives the line `  Button #ok "OK"`.
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException notAResource) {
            // an id made at run time
        }
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.append(dump(g.getChildAt(i), indent + "  "));
        }
        return out.toString();
    }
}
