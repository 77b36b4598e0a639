package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.archive;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.historyTab;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.ArchiveFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StandInBackend;

/** The History tab (visits waiting for the doctor, paged) and the archive of done visits it opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        // Runs after every test, whether it passed or failed, so nothing the host opened is left
        // for the next test.
        host.closeAll();
    }

    /** A visit on the stand-in, a copy of the seed's visit 91 with another slug, patient, status and day. */
    private void addVisit(int slug, String patient, String status, String day) {
        // Index 3 of the seed's visits array is the entry copied. The doc comment above names it
        // visit 91. deepCopy keeps the edits below from changing that seed entry.
        JsonObject visit = host.backend.state().getAsJsonArray("visits").get(3).getAsJsonObject().deepCopy();
        visit.addProperty("visitSlug", slug);
        visit.addProperty("patientSlug", patient);
        visit.addProperty("status", status);
        // A day such as "2024-03-10" becomes "2024-03-10T08:00:00.000".
        visit.addProperty("timeCreated", day + "T08:00:00.000");
        host.backend.state().getAsJsonArray("visits").add(visit);
    }

    private boolean archiveShown(MainActivity main) {
        // The archive counts as open only while the fragment in the parentView container is an
        // ArchiveFragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.parentView) instanceof ArchiveFragment;
    }

    private boolean asked(String filters) {
        // Looks through every request received so far, in any order. The filters value must match
        // exactly, for example "status eq Done".
        return host.backend.requests().stream().anyMatch(r -> r.path.equals("eclinic/visits-doctor") && filters.equals(r.url.queryParameter("filters")));
    }

    @Test
    public void historyTabShowsTheVisitsWaitingForTheDoctor() throws Exception {
        MainActivity main = start(host);
        RecyclerView list = historyTab(host, main, 1);
        // A zero wait is enough here because historyTab has already waited for the rows that this
        // request's answer produced.
        StandInBackend.Received asked = host.backend.awaitRequest("GET", "eclinic/visits-doctor", 0);
        assertEquals("status eq Pending,Recall", asked.url.queryParameter("filters"));
        assertEquals("1", asked.url.queryParameter("page_number"));
        assertEquals("desc", asked.url.queryParameter("sort_order"));
        // The seed holds a single Pending or Recall visit, so exactly one row is shown.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mina Sadeghi", text(list.getChildAt(0), R.id.patientView));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPage() throws Exception {
        // Adds visits 200 to 210 with days 2024-03-10 to 2024-03-20. Even i gets Recall and odd i
        // gets Pending. With the seed's waiting visit that makes 12 waiting visits in all.
        for (int i = 0; i < 11; i++) addVisit(200 + i, "pat-1", i % 2 == 0 ? "Recall" : "Pending", "2024-03-" + (10 + i));
        MainActivity main = start(host);
        // historyTab only checks that at least 10 rows are there, so the first page may hold more
        // than 10.
        RecyclerView list = historyTab(host, main, 10);
        row(list, 9);
        list.scrollBy(0, 200);
        // 12 is the seed's visit plus the 11 added, which can only all be shown once a later page
        // has been fetched.
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 12));
        assertNotNull(host.backend.requests().stream().filter(r -> "2".equals(r.url.queryParameter("page_number"))).findFirst().orElse(null));
    }

    @Test
    public void noWaitingVisitShowsTheEmptyPicture() throws Exception {
        // With visit 91 marked Done, no visit is waiting and the tab's answer is empty. historyTab
        // would wait for rows in vain, so the tab is tapped directly.
        host.backend.state().getAsJsonArray("visits").get(3).getAsJsonObject().addProperty("status", "Done");
        MainActivity main = start(host);
        tap(main.findViewById(R.id.navigation_history));
        // footerView is checked for null first because it may not be inflated until the empty
        // answer arrives.
        assertTrue(host.runUntil(5000, () -> main.findViewById(R.id.footerView) != null && main.findViewById(R.id.footerView).isShown()));
    }

    @Test
    public void completeVisitOpensItsDetails() throws Exception {
        MainActivity main = start(host);
        tap(historyTab(host, main, 1).getChildAt(0).findViewById(R.id.editButton));
        assertTrue(host.runUntilScreen(HistoryDetailsActivity.class, 5000));
        Intent opened = host.current().getIntent();
        // A visit opened from the History tab carries type 0. The default of -1 makes the check
        // fail if the extra is missing.
        assertEquals(0, opened.getIntExtra("type", -1));
        assertEquals(91, ((HistoryModel.HistoryItem) opened.getSerializableExtra("model")).getVisitSlug());
    }

    @Test
    public void archiveListsTheDoneVisitsOverTheTabsAndBackReturns() throws Exception {
        MainActivity main = start(host);
        // Opening the archive waits for at least one Done row to be shown.
        RecyclerView archive = archive(host, main, 1).findViewById(R.id.listView);
        assertTrue(asked("status eq Done"));
        // The seed's Done visit 90 is the first row of the archive.
        assertEquals("90", text(archive.getChildAt(0), R.id.trackerView));
        // The bottom navigation is hidden while the archive covers the tabs. Back must close only
        // the archive, show the navigation again and keep MainActivity running.
        assertEquals(View.GONE, main.findViewById(R.id.bottomNavigation).getVisibility());
        main.onBackPressed();
        assertTrue(host.runUntil(5000, () -> !archiveShown(main)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomNavigation).getVisibility());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void archiveSearchByNationalCodeListsThatPatientsVisits() throws Exception {
        // Visit 95 is Done, for patient pat-2, so with seed visit 90 the archive holds two rows.
        addVisit(95, "pat-2", "Done", "2024-04-28");
        MainActivity main = start(host);
        View screen = archive(host, main, 2);
        RecyclerView archive = screen.findViewById(R.id.listView);
        screen.findViewById(R.id.nCodeButton).performClick(); // a radio button: no click listener of its own
        // The count of 2 means the Done list was requested twice: once on opening and once after
        // switching to national-code search.
        assertTrue(host.runUntil(5000, () -> host.backend.requests().stream().filter(r -> "status eq Done".equals(r.url.queryParameter("filters"))).count() == 2
                && archive.getAdapter().getItemCount() == 2)); // the whole archive again, before a search
        ((EditText) screen.findViewById(R.id.searchEdit)).setText("0087654321");
        // The typed code goes into the filter as patientSlug, joined to the Done status with " |
        // ".
        assertTrue(host.runUntil(5000, () -> asked("patientSlug eq 0087654321 | status eq Done")));
        // The search answer holds only visit 95, so the list shrinks from 2 rows to 1.
        assertTrue(host.runUntil(5000, () -> archive.getAdapter().getItemCount() == 1));
        assertEquals("95", text(archive.getChildAt(0), R.id.trackerView));
    }

    @Test
    public void archiveRowOpensTheVisitsDetails() throws Exception {
        MainActivity main = start(host);
        RecyclerView archive = archive(host, main, 1).findViewById(R.id.listView);
        // A row's actionButton, not a tap on the row itself, opens the details. Row 0 is visit 90.
        tap(archive.getChildAt(0).findViewById(R.id.actionButton));
        assertTrue(host.runUntilScreen(HistoryDetailsActivity.class, 5000));
        assertEquals(90, ((HistoryModel.HistoryItem) host.current().getIntent().getSerializableExtra("model")).getVisitSlug());
    }
}
