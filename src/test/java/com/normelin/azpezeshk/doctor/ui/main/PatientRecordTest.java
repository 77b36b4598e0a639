/*
 * Robolectric tests that drive the doctor app through an AppHost backed by an editable JSON
 * backend, open a visit's details screen, press one of its buttons and check the sub-screen it
 * opens and the requests it sends. Tests that need other data change `host.backend.state()` before
 * `start(host)`, so the screens load the changed data. `patientFiles` sets the shared `details`
 * field, which the file tests then use for the download folder and strings.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.awaitForeignActivity;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstArchivedVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.request;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.rows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.subScreen;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AttachedFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.InfoFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.VisitDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** What a visit's details tell of the patient: medical record and previous visits, the files sent, the complaint. */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordTest {
    /**
     * A new host for each test, because JUnit builds a new instance of the class for every test
     * method.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after each test, even a failed one, so no test inherits another's open screens.
     */
    @After
    public void leave() throws Exception {
        host.closeAll();
    }

    @Test
    public void patientInfoShowsTheAllergiesAndThePreviousVisits() throws Exception {
        HistoryDetailsActivity details = firstArchivedVisitDetails(host, start(host));
        tap(details.findViewById(R.id.profileButton));
        View info = subScreen(host, details, InfoFragment.class);
        RecyclerView allergies = rows(host, info, 1);
        assertTrue(AppHost.dump(allergies.getChildAt(0), "").contains("\"Pollen\""));
        // The previous-visit request for patient pat-1 must ask for newest-first order.
        assertEquals("desc", request(host, "GET", "eclinic/previous-visit/pat-1").url.queryParameter("sort_order"));
        RecyclerView visits = info.findViewById(R.id.oldVisitListView);
        // Two items in the adapter is not enough; the list must also have laid out a row before
        // the layout's visibility is checked.
        assertTrue(host.runUntil(5000, () -> visits.getAdapter().getItemCount() == 2 && visits.getChildCount() > 0));
        assertTrue(info.findViewById(R.id.oldVisitLayout).isShown());
    }

    @Test
    public void scrollingThePreviousVisitsAsksForTheirNextPage() throws Exception {
        // Adds 11 copies of the third visit, with slugs 300 to 310. Each copy is a deep copy, so
        // every added entry is its own object; this gives the patient more previous visits than
        // one page holds.
        for (int i = 0; i < 11; i++) {
            JsonObject visit = host.backend.state().getAsJsonArray("visits").get(2).getAsJsonObject().deepCopy();
            visit.addProperty("visitSlug", 300 + i);
            host.backend.state().getAsJsonArray("visits").add(visit);
        }
        HistoryDetailsActivity details = firstArchivedVisitDetails(host, start(host));
        tap(details.findViewById(R.id.profileButton));
        View info = subScreen(host, details, InfoFragment.class);
        RecyclerView visits = info.findViewById(R.id.oldVisitListView);
        // The first page stops at 10 visits, though more exist.
        assertTrue(host.runUntil(5000, () -> visits.getAdapter().getItemCount() == 10));
        // Scrolling the outer scroll view, not the list itself, is what asks for more.
        info.findViewById(R.id.scrollView).scrollBy(0, 100);
        assertTrue(host.runUntil(5000, () -> host.backend.requests().stream().anyMatch(r -> r.path.equals("eclinic/previous-visit/pat-1")
                && "2".equals(r.url.queryParameter("page_number")))));
        // The 2 visits seen in the first test plus the 11 copies make 13: page 1 gave 10, and page
        // 2 adds the last 3.
        assertTrue(host.runUntil(5000, () -> visits.getAdapter().getItemCount() == 13));
    }

    @Test
    public void visitDetailsShowWhatThePatientComplainedOf() throws Exception {
        HistoryDetailsActivity details = firstVisitDetails(host, start(host));
        tap(details.findViewById(R.id.detailButton));
        View visit = subScreen(host, details, VisitDetailsFragment.class);
        assertEquals("Back pain", text(rows(host, visit, 1).getChildAt(0), R.id.descView));
    }

    /**
     * Set by `patientFiles`, so each file test can reach the activity that owns the download
     * folder and the strings.
     */
    private HistoryDetailsActivity details;

    /** The files screen of a visit whose patient sent one PDF. */
    private View patientFiles() throws Exception {
        // The file is uploaded first, and its URL is then written into the fourth visit's
        // `patientVisitFiles` before the app starts.
        String url = upload(host, "xray.pdf", "application/pdf", "%PDF-1.4 x-ray");
        host.backend.state().getAsJsonArray("visits").get(3).getAsJsonObject().add("patientVisitFiles",
                JsonParser.parseString("[{\"url\": \"" + url + "\", \"title\": \"xray.pdf\"}]"));
        details = firstVisitDetails(host, start(host));
        tap(details.findViewById(R.id.attachButton));
        return subScreen(host, details, AttachedFragment.class);
    }

    @Test
    public void aFileThePatientSentIsDownloadedAndOpened() throws Exception {
        tap(rows(host, patientFiles(), 1).getChildAt(0));
        // The tap downloads the file and then asks another app to view it; this waits for that
        // intent.
        Intent view = awaitForeignActivity(5000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The download is saved under the app's external Download folder, named after the file's
        // title.
        assertTrue(new File(details.getExternalFilesDir("Download"), "xray.pdf").exists());
    }

    @Test
    public void aDownloadedFileThatNoAppOpensIsReported() throws Exception {
        View files = patientFiles();
        // With activity checking on, starting an intent that no installed app resolves fails, so
        // the screen must fall back to its not-found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(rows(host, files, 1).getChildAt(0));
        assertTrue(host.runUntil(5000, () -> ShadowToast.getLatestToast() != null));
        assertTrue(AppHost.dump(ShadowToast.getLatestToast().getView(), "").contains(details.getString(R.string.text_file_not_found)));
    }

    @Test
    public void aFileStillDownloadingWhenTheScreenIsLeftIsKept() throws Exception {
        View row = rows(host, patientFiles(), 1).getChildAt(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.performClick();
        // Leaves the details screen straight after the click, while the download is still running.
        details.onBackPressed();
        File pdf = new File(details.getExternalFilesDir("Download"), "xray.pdf");
        // The download still finishes and its file stays on disk.
        assertTrue(host.runUntil(5000, pdf::exists));
        host.runUntil(500, () -> false); // the download's end reaches the screen that was left
        // The screen was left before the download ended, so no viewer may be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
