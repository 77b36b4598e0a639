/*
 * Tests the visit details screen: its header, status buttons, drug strip, chat button and external
 * prescription download, each against a backend whose seed the test edits first. visit91 sets
 * visit 91's status on the server and then opens the first visit's details, so each status test
 * starts from the buttons of that status. Every status test here follows the same order: a tap,
 * then the confirm dialog, then a PUT to eclinic/status-visit, then a result dialog. Whether the
 * screen finishes or stays is decided when that result dialog is accepted. The visit helper finds
 * entries in the server state by slug, so edits and removals reach the right object.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstArchivedVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.rows;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.backend.StandInBackend;

/** A visit's details screen: its header, status changes, the drugs strip, chat and the external prescription. */
@RunWith(RobolectricTestRunner.class)
public class VisitDetailsTest {
    /**
     * JUnit 4 creates a fresh instance, and with it a fresh host, for every test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        host.closeAll();
    }

    /** The seed's Pending visit 91 (or in the given status), opened from the History tab. */
    private HistoryDetailsActivity visit91(String status) throws Exception {
        // The status is set before start, so the details load with it and show that status's
        // buttons.
        visit(91).addProperty("status", status);
        return firstVisitDetails(host, start(host));
    }

    private JsonObject visit(int slug) {
        // A linear search of the server's visits; the object it returns is the live entry, so
        // changing it changes what the server answers.
        for (com.google.gson.JsonElement v : host.backend.state().getAsJsonArray("visits"))
            if (v.getAsJsonObject().get("visitSlug").getAsInt() == slug) return v.getAsJsonObject();
        // A missing slug fails the test at once rather than returning null.
        throw new AssertionError("no visit " + slug);
    }

    private void addDrug(String slug, int visitSlug) {
        // Every drug added here uses the same drugSlug, a count of 20 and the same instructions,
        // so the checks can look for those values.
        host.backend.state().getAsJsonArray("medicines").add(JsonParser.parseString("{\"slug\": \"" + slug + "\", \"visitSlug\": " + visitSlug
                + ", \"drugSlug\": \"nn-1\", \"consumption\": \"tablet\", \"count\": 20, \"numberOfPeriod\": 3, \"instructionsForPatient\": \"After food\"}"));
    }

    /** Accepts the confirmation dialog on top and waits for the status the app then sends. */
    private StandInBackend.Received confirmAndAwaitStatus() {
        // Accepts whatever confirmation dialog is on top; the PUT is sent only after this tap.
        tap(dialog().findViewById(R.id.acceptButton));
        // Returns null if no status request arrives within 5 s.
        return host.backend.awaitRequest("PUT", "eclinic/status-visit", 5000);
    }

    @Test
    public void detailsShowTheVisitAndItsPatient() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        // The tracker shows the visit slug as its text.
        assertEquals("91", text(details, R.id.trackerView));
        assertEquals("Mina Sadeghi", text(details, R.id.patientView));
        // The timeout is 0 because opening the details already made these requests; the medication
        // list is asked for by the visit's patient slug.
        assertEquals("pat-2", host.backend.awaitRequest("GET", "patients/all-medication", 0).url.queryParameter("patient_slug"));
        assertNotNull(host.backend.awaitRequest("GET", "eclinic/prescription/91", 0));
        // A Pending visit offers both signing and adding drugs.
        assertEquals(View.VISIBLE, details.findViewById(R.id.signButton).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.medicineButton).getVisibility());
    }

    @Test
    public void signingMarksTheVisitDoneAndLeaves() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        tap(details.findViewById(R.id.signButton));
        // Signing sends DoneVisit; the body is compared as one whole string.
        assertEquals("{\"status\":\"DoneVisit\",\"visitSlug\":91}", confirmAndAwaitStatus().body);
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_visit_sign))));
        tap(dialog().findViewById(R.id.acceptButton));
        // Accepting the result dialog closes the details screen.
        assertTrue(details.isFinishing());
        // The server's entry itself has changed to Done, showing that the PUT was applied.
        assertEquals("Done", visit(91).get("status").getAsString());
    }

    @Test
    public void recallingSendsRecallAndLeaves() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        tap(details.findViewById(R.id.recallButton));
        // Recall sends RecallVisit and, like signing, closes the screen after its result dialog.
        assertEquals("{\"status\":\"RecallVisit\",\"visitSlug\":91}", confirmAndAwaitStatus().body);
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_visit_status_success))));
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(details.isFinishing());
    }

    @Test
    public void cancelVisitSendsCancelAndLeaves() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        // The header's delete button is the one that cancels the visit.
        tap(details.findViewById(R.id.deleteButtonHeader));
        assertEquals("{\"status\":\"CancelVisit\",\"visitSlug\":91}", confirmAndAwaitStatus().body);
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_visit_status_success))));
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aRecalledVisitGoesBackToPendingAndStays() throws Exception {
        HistoryDetailsActivity details = visit91("Recall");
        // A recalled visit cannot be signed until it is pending again.
        assertEquals(View.GONE, details.findViewById(R.id.signButton).getVisibility());
        tap(details.findViewById(R.id.rejectButton));
        // For a recalled visit, the reject button sends PendingVisit rather than a cancellation.
        assertEquals("{\"status\":\"PendingVisit\",\"visitSlug\":91}", confirmAndAwaitStatus().body);
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_visit_status_success))));
        tap(dialog().findViewById(R.id.acceptButton));
        // After the dialog the screen stays open and switches to the Pending state, where the sign
        // button shows again.
        assertTrue(host.runUntil(5000, () -> details.findViewById(R.id.signButton).isShown()));
        assertTrue(!details.isFinishing());
    }

    @Test
    public void aRefusedStatusChangeShowsTheServersAnswer() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        // Removing visit 91 after the screen has opened makes the server refuse the coming PUT.
        host.backend.state().getAsJsonArray("visits").remove(visit(91));
        tap(details.findViewById(R.id.signButton));
        // The returned request is not needed; waiting for it only makes sure the change was sent
        // before the error is looked for.
        confirmAndAwaitStatus();
        assertTrue(host.runUntil(5000, () -> shows(details, "Client Error")));
        // A refused change keeps the details open.
        assertTrue(!details.isFinishing());
    }

    @Test
    public void aVisitTheServerNoLongerHasClosesItsDetails() throws Exception {
        MainActivity main = start(host);
        // The History tab is loaded before visit 91 is removed, so its row is still on screen to
        // be tapped.
        RecyclerView history = MainScreens.historyTab(host, main, 1);
        host.backend.state().getAsJsonArray("visits").remove(visit(91));
        // A one-element array lets the anonymous callback pass the activity out, since the details
        // may finish before the test could read host.current().
        HistoryDetailsActivity[] opened = new HistoryDetailsActivity[1];
        // Registered before the tap, so that the callback sees the details activity when it is
        // created.
        main.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof HistoryDetailsActivity) opened[0] = (HistoryDetailsActivity) activity;
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        tap(history.getChildAt(0).findViewById(R.id.editButton));
        // The opened details must close by themselves once the server no longer returns the visit.
        assertTrue(host.runUntil(5000, () -> opened[0] != null && opened[0].isFinishing()));
    }

    @Test
    public void signingAVisitFromTheQueueEndsItsSession() throws Exception {
        MainActivity main = start(host);
        RecyclerView queue = rows(host, main, 2);
        // The Pending status lets the details opened from the queue offer signing.
        visit(101).addProperty("status", "Pending"); // the call is over
        // Opening from the queue goes through the invoice request first, so the test waits for the
        // screen to appear.
        tap(queue.getChildAt(0).findViewById(R.id.actionButton));
        assertTrue(host.runUntilScreen(HistoryDetailsActivity.class, 5000));
        HistoryDetailsActivity details = (HistoryDetailsActivity) host.current();
        assertTrue(host.runUntil(5000, () -> details.findViewById(R.id.signButton).isShown()));
        tap(details.findViewById(R.id.signButton));
        assertEquals("{\"status\":\"DoneVisit\",\"visitSlug\":101}", confirmAndAwaitStatus().body);
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_visit_sign))));
        tap(dialog().findViewById(R.id.acceptButton));
        // The end of the session is announced by a "doctor.requestAction" broadcast; get throws if
        // none was sent, which fails the test.
        Intent ended = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "doctor.requestAction".equals(i.getAction())).findFirst().get();
        SocketModel model = (SocketModel) ended.getSerializableExtra("model");
        // The broadcast carries a SocketModel of type ENDED for visit 101.
        assertEquals("ENDED", model.getEnumType().name());
        assertEquals(101, model.slug);
        assertTrue(details.isFinishing());
    }

    @Test
    public void chatButtonOpensTheVisitsChat() throws Exception {
        HistoryDetailsActivity details = visit91("Pending");
        tap(details.findViewById(R.id.chatButton));
        // As in the queue, the chat intent is only recorded, and it carries the visit slug under
        // "id".
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(91, chat.getIntExtra("id", 0));
    }

    @Test
    public void aDoneVisitShowsItsDrugsReadOnly() throws Exception {
        HistoryDetailsActivity details = firstArchivedVisitDetails(host, start(host));
        // The archived visit is expected to list one drug.
        RecyclerView drugs = rows(host, details, 1);
        assertEquals("Dextromethorphan", text(drugs.getChildAt(0), R.id.titleView));
        // A done visit's drugs have no delete button, while the complete button is visible.
        assertEquals(View.GONE, drugs.getChildAt(0).findViewById(R.id.deleteButton).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.completeButton).getVisibility());
    }

    @Test
    public void deletingADrugOnTheStripRemovesItThere() throws Exception {
        // Two drugs for visit 91 are added before the app starts, and the strip lists them in this
        // order.
        addDrug("med-7", 91);
        addDrug("med-8", 91);
        HistoryDetailsActivity details = visit91("Pending");
        RecyclerView drugs = rows(host, details, 2);
        // Deleting the second row must address med-8, the slug of the second drug.
        tap(drugs.getChildAt(1).findViewById(R.id.deleteButton));
        tap(dialog().findViewById(R.id.acceptButton));
        assertNotNull(host.backend.awaitRequest("DELETE", "eclinic/prescribe-medicine/med-8", 5000));
        // Once the DELETE has been sent, the strip shrinks from 2 rows to 1.
        assertTrue(host.runUntil(5000, () -> drugs.getAdapter().getItemCount() == 1));
    }

    @Test
    public void editingADrugOnTheStripOpensItFilledIn() throws Exception {
        addDrug("med-7", 91);
        HistoryDetailsActivity details = visit91("Pending");
        tap(rows(host, details, 1).getChildAt(0).findViewById(R.id.editButton));
        // The edit form is inflated after the tap, so the test first waits for its count field.
        assertTrue(host.runUntil(5000, () -> details.findViewById(R.id.countEdit) != null));
        // The name shown comes from the drug record for drugSlug, and the count comes from the
        // prescribed medicine.
        assertEquals("Paracetamol 500", text(details, R.id.medicineEdit));
        assertEquals("20", text(details, R.id.countEdit));
        // The medicine suggestions are attached later by a load of their own, so the test waits
        // for them.
        assertTrue(host.runUntil(5000, () -> ((AutoCompleteTextView) details.findViewById(R.id.medicineEdit)).getAdapter() != null));
    }

    @Test
    public void anExternalPrescriptionIsDownloadedAndOpened() throws Exception {
        String url = upload(host, "rx_91.pdf", "application/pdf", "%PDF-1.4 prescription");
        JsonObject external = new JsonObject();
        // The external prescription is a file object, with url and title, inside the visit's
        // externalPrescribe entry.
        external.add("file", JsonParser.parseString("{\"url\": \"" + url + "\", \"title\": \"rx_91.pdf\"}"));
        visit(91).add("externalPrescribe", external);
        HistoryDetailsActivity details = visit91("Pending");
        // Downloading asks for confirmation first and then shows a success dialog; the viewer
        // opens only after that dialog is accepted.
        tap(details.findViewById(R.id.downloadButton));
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_script_download_success))));
        tap(dialog().findViewById(R.id.acceptButton));
        // The viewer is another app, so only its recorded intent is checked.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The download is stored in the app's external Download folder under the file's title.
        assertTrue(new File(details.getExternalFilesDir("Download"), "rx_91.pdf").exists());
    }
}
