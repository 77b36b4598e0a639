/*
 * Robolectric tests of the work-calendar screen, which is opened from the More tab's drawer inside
 * a `ListFormActivity`. `calendar()` opens it and waits for the first day's single time row.
 * `setTime` fills a start or end field through its picker. Each test then checks the posts to
 * `doctors/schedule/add/` and `doctors/schedule/delete/` and the backend's `schedule` array.
 * Editing a time is sent as a delete of the old time followed by an add of the new one.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.accept;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.moreTab;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.openFromDrawer;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.request;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.screen;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.WorkCalendarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The work calendar, opened from the More tab's drawer: the week's days, adding and deleting working times. */
@RunWith(RobolectricTestRunner.class)
public class WorkCalendarTest {
    /**
     * One host per test instance; JUnit makes a new instance for every test.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    /**
     * Set by `calendar()`, so tests can read strings and find dialogs on the activity.
     */
    private ListFormActivity form;

    private View calendar() throws Exception {
        form = openFromDrawer(host, moreTab(host), "Work calendar");
        View v = screen(host, form, WorkCalendarFragment.class).getView();
        // Waits until the times list shows its one row for the first day, so tests only tap rows
        // that are already laid out.
        assertTrue(host.runUntil(5000, () -> ((RecyclerView) v.findViewById(R.id.listView)).getChildCount() == 1));
        return v;
    }

    /**
     * Taps the field to open its picker, turns the picker, then confirms with the done button.
     */
    private static void setTime(View v, int field, int picker, int hour, int minuteIndex) {
        tap(v.findViewById(field));
        // The last argument is a position in the minute list, not a minute: hour 16 with index 3
        // shows 16:30, and index 0 shows :00.
        MoreScreens.turn(v.findViewById(picker), hour, minuteIndex);
        tap(v.findViewById(R.id.slideTimeDone));
    }

    @Test
    public void theCalendarShowsTheWeekAndTheFirstDaysTimes() throws Exception {
        View v = calendar();
        RecyclerView days = v.findViewById(R.id.hListView);
        // One entry for each weekday. The first day's count of 1 matches its single time row.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("1", text(days.getChildAt(0), R.id.countView));
        View time = ((RecyclerView) v.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("09:00", text(time, R.id.startTime));
        assertEquals("12:00", text(time, R.id.endTime));
    }

    @Test
    public void anAddedTimeIsSentForTheChosenDay() throws Exception {
        View v = calendar();
        tap(((RecyclerView) v.findViewById(R.id.hListView)).getChildAt(2)); // Monday
        tap(v.findViewById(R.id.addButton));
        // The add form takes its day from the day chosen in the strip.
        assertEquals("Mon", text(v, R.id.dayView));
        setTime(v, R.id.sTimeEdit, R.id.timePickerOne, 16, 3);
        setTime(v, R.id.eTimeEdit, R.id.timePickerTwo, 18, 0);
        assertEquals("16:30", text(v, R.id.sTimeEdit));
        tap(v.findViewById(R.id.submitButton));
        JsonObject sent = request(host, "POST", "doctors/schedule/add/").json.getAsJsonObject();
        // Times are sent as the lower-case day name, a comma, then HH:mm.
        assertEquals("monday,16:30", sent.get("start").getAsString());
        assertEquals("monday,18:00", sent.get("end").getAsString());
        // The chosen day's counter rises to 1.
        assertEquals("1", text(((RecyclerView) v.findViewById(R.id.hListView)).getChildAt(2), R.id.countView));
        // Entry 2 of the backend schedule is Monday, as entry 0 is Saturday, so the order starts
        // on Saturday.
        assertTrue(host.runUntil(5000, () -> host.backend.state().getAsJsonArray("schedule").get(2).toString().contains("16:30")));
    }

    @Test
    public void anEditedTimeReplacesTheOldOne() throws Exception {
        View v = calendar();
        tap(((RecyclerView) v.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.editButton));
        setTime(v, R.id.sTimeEdit, R.id.timePickerOne, 16, 3);
        setTime(v, R.id.eTimeEdit, R.id.timePickerTwo, 18, 0);
        tap(v.findViewById(R.id.submitButton));
        // The old Saturday 09:00 time is deleted before the new one is added; the day stays that
        // of the edited row.
        assertEquals("saturday,09:00", request(host, "POST", "doctors/schedule/delete/").json.getAsJsonObject().get("start").getAsString());
        assertEquals("saturday,16:30", request(host, "POST", "doctors/schedule/add/").json.getAsJsonObject().get("start").getAsString());
        // Saturday's times are replaced whole, so only the new 16:30 to 18:00 time remains.
        assertTrue(host.runUntil(5000, () -> host.backend.state().getAsJsonArray("schedule").get(0).getAsJsonObject().get("times").toString()
                .equals("[{\"start\":\"16:30\",\"end\":\"18:00\"}]")));
    }

    @Test
    public void aTimeWithoutAStartIsRefused() throws Exception {
        View v = calendar();
        tap(v.findViewById(R.id.addButton));
        tap(v.findViewById(R.id.submitButton));
        assertTrue(shows(form, form.getString(R.string.dialog_error_start_time)));
        // Lets 300 ms pass so that a late request would have time to arrive. The zero-wait check
        // then finds none.
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("POST", "doctors/schedule/add/", 0));
    }

    @Test
    public void aDeletedTimeIsSentAndLeavesTheDay() throws Exception {
        View v = calendar();
        RecyclerView times = v.findViewById(R.id.listView);
        tap(times.getChildAt(0).findViewById(R.id.deleteButton));
        // Deleting waits for the user to confirm in a dialog that shows the delete text.
        accept(host, form, form.getString(R.string.dialog_desc_delete_work_time));
        JsonObject sent = request(host, "POST", "doctors/schedule/delete/").json.getAsJsonObject();
        assertEquals("saturday,09:00", sent.get("start").getAsString());
        // The row leaves the list, and the day strip's count for Saturday drops to 0.
        assertTrue(host.runUntil(5000, () -> times.getAdapter().getItemCount() == 0));
        assertEquals("0", text(((RecyclerView) v.findViewById(R.id.hListView)).getChildAt(0), R.id.countView));
    }
}
