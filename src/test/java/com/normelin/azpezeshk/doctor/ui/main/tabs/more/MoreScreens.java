package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;

import org.robolectric.shadows.ShadowDialog;


import stubs.backend.StandInBackend;

/** What the More tab's tests do as the user: open the tab, tap a row or a button, read a screen. */
final class MoreScreens {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private MoreScreens() {
    }

    /** The signed-in doctor's main screen with the More tab open and its balance shown (the seed's is not 0). */
    static MainActivity moreTab(AppHost host) throws Exception {
        host.backend.state().getAsJsonObject("insurance").addProperty("signedIn:" + AppHost.USERNAME, true);
        host.signIn();
        MainActivity main = host.launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.navigation_more));
        assertTrue(host.runUntil(5000, () -> {
            TextView cash = main.findViewById(R.id.cashView);
            // Relies on the seeded balance not being 0: a "0" means the figures have not loaded
            // yet, and a seed holding 0 would make every caller time out here.
            return cash != null && cash.isShown() && !"0".contentEquals(cash.getText());
        }));
        return main;
    }

    /** Taps the row with this title in the list (recyclerView) of the screen. */
    static void tapRow(AppHost host, Activity screen, String title) {
        // Searches the whole window, so rows in drawers and dialogs inside its decor view are
        // found too.
        tapRow(host, screen.getWindow().getDecorView(), title);
    }

    /** Taps the row with this title in the list (recyclerView) within root. */
    static void tapRow(AppHost host, View root, String title) {
        assertTrue(host.runUntil(5000, () -> rowTitled(root, title) != null));
        // The row is looked up again after the wait, because the list may have rebound its views
        // in the meantime.
        tap(rowTitled(root, title));
    }

    /**
     * Only attached children are searched, so a row scrolled out of view or not yet laid out is
     * not found; the title must match exactly and the list's id must be recyclerView.
     */
    private static View rowTitled(View root, String title) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.titleView);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The More tab's drawer row with this title opens a list-form screen: returns it. */
    static ListFormActivity openFromDrawer(AppHost host, MainActivity main, String title) {
        tapRow(host, main, title);
        assertTrue(host.runUntilScreen(ListFormActivity.class, 5000));
        return (ListFormActivity) host.current();
    }

    /** The fragment the list-form screen shows, once its view is up. */
    static <T extends Fragment> T screen(AppHost host, ListFormActivity form, Class<T> type) {
        // Waits for both the right fragment type and its view, since a fragment can be attached
        // before onCreateView has run.
        assertTrue(host.runUntil(5000, () -> type.isInstance(form.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && form.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null));
        return type.cast(form.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Runs the app until the stand-in has received such a request. */
    static StandInBackend.Received request(AppHost host, String method, String pathPrefix) {
        // The assertion message names the method and path, so a timeout shows which request never
        // came.
        assertTrue(method + " " + pathPrefix, host.runUntil(5000, () -> host.backend.awaitRequest(method, pathPrefix, 0) != null));
        // Asked again after the poll to hand the received request to the caller.
        return host.backend.awaitRequest(method, pathPrefix, 0);
    }

    /** A section of the Profile list (Personal info, Place of service, ...), opened from the More tab. */
    static <T extends Fragment> T profileSection(AppHost host, String title, Class<T> type) throws Exception {
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Profile");
        tapRow(host, form, title);
        return screen(host, form, type);
    }

    /** A section of the Financial list, opened with the More tab's financial button. */
    static <T extends Fragment> T financialSection(AppHost host, String title, Class<T> type) throws Exception {
        MainActivity main = moreTab(host);
        tap(main.findViewById(R.id.financeButton));
        assertTrue(host.runUntilScreen(ListFormActivity.class, 5000));
        ListFormActivity form = (ListFormActivity) host.current();
        tapRow(host, form, title);
        return screen(host, form, type);
    }

    /** The user types a title into a drop-down field and picks it from the list the field shows
     *  (the pick reaches the field's item listener as AutoCompleteTextView hands it on; Robolectric
     *  draws no drop-down to tap). */
    static void pick(AppHost host, AutoCompleteTextView field, String title) {
        // Focus plus setText starts the field's filtering, which fills its adapter.
        field.requestFocus();
        field.setText(title);
        assertTrue(host.runUntil(5000, () -> position(field.getAdapter(), title) >= 0));
        int at = position(field.getAdapter(), title);
        // The listener gets no parent or view, and the position doubles as the id; a listener that
        // reads the view would fail here.
        field.getOnItemClickListener().onItemClick(null, null, at, at);
        // Runs the work the listener posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int position(ListAdapter adapter, String title) {
        // A null adapter gives -1 instead of failing, which keeps the poll in pick() going; items
        // that are not SpinnerModel make the cast throw.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (title.equals(((SpinnerModel) adapter.getItem(i)).getTitle())) return i;
        return -1;
    }

    /** The list (listView) of a screen, once it holds count rows and shows them (as many as fit). */
    static RecyclerView rows(AppHost host, View root, int count) {
        assertTrue(host.runUntil(5000, () -> {
            RecyclerView list = root.findViewById(R.id.listView);
            // A count of 0 needs no laid-out child; any other count needs at least one, so the
            // rows are on screen as well as in the adapter.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && (count == 0 || list.getChildCount() > 0);
        }));
        return root.findViewById(R.id.listView);
    }

    /** Accepts the dialog on top once it shows this text. */
    static void accept(AppHost host, Activity activity, String text) {
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(activity, text)));
        // The dialog is fetched again here, since it may have been replaced while the wait ran.
        tap(dialog().findViewById(R.id.acceptButton));
    }

    /** Turns a time picker to hour and minute step (the screens show minutes in steps); each wheel
     *  moves off its value first, so the picker reports the time whatever the clock says now. */
    static void turn(TimePicker picker, int hour, int minuteStep) {
        // For hour 9 the picker goes to 10 and then to 9, and for step 0 the minute goes to 1 and
        // then to 0, so each wheel really changes and reports its value.
        picker.setHour((hour + 1) % 24);
        picker.setHour(hour);
        picker.setMinute(minuteStep == 0 ? 1 : 0);
        picker.setMinute(minuteStep);
    }
}
