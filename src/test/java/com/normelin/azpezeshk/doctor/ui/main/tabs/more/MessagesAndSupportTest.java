/*
 * Covers the notifications and support screens, both opened from the More tab's drawer. Tests may
 * first replace the backend's seeded logs. They open the screen, wait for the list or sheet, and
 * check its rows and the intent a tapped contact starts.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.moreTab;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.openFromDrawer;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.rows;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.screen;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.tapRow;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.NotificationsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.SupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor's notifications and the support screen, opened from the More tab's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndSupportTest {
    /**
     * A fresh app driver per test, so changes to the backend state never leak between tests.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    @Test
    public void notificationsListTheDoctorsMessages() throws Exception {
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Notifications");
        View row = rows(host, screen(host, form, NotificationsFragment.class).getView(), 1).getChildAt(0);
        // Each row shows the log entry's title and its description.
        assertEquals("Signed in", text(row, R.id.titleView));
        assertEquals("Signed in on a new device", text(row, R.id.descView));
    }

    @Test
    public void noNotificationsLeaveTheListHidden() throws Exception {
        // JsonObject.add replaces the seeded logs with an empty array.
        host.backend.state().add("logs", new JsonArray());
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Notifications");
        View screen = screen(host, form, NotificationsFragment.class).getView();
        // Waits for the log request as well as the hidden list; a list that is hidden before the
        // data arrives would otherwise pass too early.
        assertTrue(host.runUntil(5000, () -> host.backend.awaitRequest("GET", "users/log/doctor/", 0) != null
                && screen.findViewById(R.id.listView).getVisibility() == View.GONE));
    }

    /** Taps a section of the support screen until its sheet opens (it opens once the service's contact details are in). */
    private RecyclerView openSection(ListFormActivity form, String title) {
        View screen = screen(host, form, SupportFragment.class).getView();
        RecyclerView items = screen.findViewById(R.id.navListView);
        // Taps again on every poll, because a tap made before the contact details arrive opens
        // nothing.
        assertTrue(host.runUntil(5000, () -> {
            tapRow(host, screen, title);
            return items.isShown();
        }));
        return items;
    }

    @Test
    public void supportShowsTheContactsAndOpensTheOneTapped() throws Exception {
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Support");
        RecyclerView items = openSection(form, "Contact us");
        // The contact section holds three entries once they are bound.
        assertTrue(host.runUntil(5000, () -> items.getChildCount() == 3));
        assertTrue(shows(form, "02100000000"));
        tap(items.getChildAt(0));
        // The first entry starts a dial intent, not a call, with the number as a tel: URI.
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
    }
}
