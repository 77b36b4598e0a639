/*
 * Checks the prescription sub-screen of a visit's details: the texts it loads, the PUT it sends on
 * saving, the save prompt on leaving, and the read-only form shown for a finished visit.
 * pendingPrescription seeds the server with a prescription for visit 91 and opens that visit's
 * details. It waits until the presenter holds the prescription, which arrives by a separate
 * request, and only then opens the fragment. The details field is shared by that helper,
 * prescriptionLoaded and the tests, so it must be set before prescriptionLoaded runs.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstArchivedVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.request;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.subScreen;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsPresenter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.PrescriptionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubs.backend.StandInBackend;

/** A visit's prescription: complaint, diagnosis and advice, read from the server and saved, read-only once done. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    /**
     * A new instance per test method gives each test its own host and seed.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        host.closeAll();
    }
    /**
     * Set by pendingPrescription or by the test itself; prescriptionLoaded reads it through
     * reflection, and Field.get on a null instance throws NullPointerException.
     */
    private HistoryDetailsActivity details;

    /** The prescription screen of the seed's Pending visit 91, which the server holds with these texts. */
    private View pendingPrescription() throws Exception {
        // Added before the app starts, so the first GET of visit 91's prescription already returns
        // these texts.
        host.backend.state().getAsJsonArray("prescriptions").add(JsonParser.parseString("{\"visitSlug\": 91, \"prescriptionSlug\": \"pr-91\","
                + " \"mainComplaint\": \"Back pain\", \"doctorDiagnosis\": \"Strain\", \"recommendations\": \"Rest\", \"file\": []}"));
        details = firstVisitDetails(host, start(host));
        // The fragment is opened only once the presenter holds the prescription, so the text
        // checks below read loaded values.
        assertTrue(host.runUntil(5000, this::prescriptionLoaded));
        tap(details.findViewById(R.id.chartButton));
        return subScreen(host, details, PrescriptionFragment.class);
    }

    /** Whether the details have the prescription, which comes apart from the rest of the visit. */
    private boolean prescriptionLoaded() {
        try {
            // The presenter is a private field read by reflection; if the field is renamed, this
            // throws, and the failure surfaces as an AssertionError rather than as a false result.
            Field presenter = HistoryDetailsActivity.class.getDeclaredField("presenter");
            presenter.setAccessible(true);
            return ((HistoryDetailsPresenter) presenter.get(details)).getPrescriptionItem() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePrescriptionIsShownEditedAndSaved() throws Exception {
        View chart = pendingPrescription();
        assertEquals("Back pain", text(chart, R.id.problemEdit));
        assertEquals("Strain", text(chart, R.id.diagnosisEdit));
        ((EditText) chart.findViewById(R.id.diagnosisEdit)).setText("Muscle strain");
        tap(chart.findViewById(R.id.acceptButton));
        StandInBackend.Received put = request(host, "PUT", "eclinic/prescription/91");
        // The body must still carry the unchanged complaint and advice next to the edited
        // diagnosis; if the check fails, its message is the body itself.
        assertTrue(put.body, put.body.contains("\"mainComplaint\":\"Back pain\"") && put.body.contains("\"doctorDiagnosis\":\"Muscle strain\"")
                && put.body.contains("\"recommendations\":\"Rest\""));
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_desc_update_success))));
        tap(dialog().findViewById(R.id.acceptButton));
        // The header showing again means the details screen came back from the sub-screen after
        // the dialog closed.
        assertTrue(host.runUntil(5000, () -> details.findViewById(R.id.header).isShown()));
    }

    @Test
    public void leavingWithADiagnosisAsksToSaveIt() throws Exception {
        View chart = pendingPrescription();
        // Leaving with a loaded diagnosis must ask whether to save it rather than drop it.
        tap(chart.findViewById(R.id.backButton));
        assertTrue(shows(details, details.getString(R.string.dialog_desc_save_data)));
        tap(dialog().findViewById(R.id.acceptButton));
        // Accepting the prompt sends the same PUT that the save button sends.
        assertNotNull(request(host, "PUT", "eclinic/prescription/91"));
        assertTrue(host.runUntil(5000, () -> shows(details, details.getString(R.string.dialog_desc_update_success))));
    }

    @Test
    public void aDoneVisitsPrescriptionIsReloadedAndReadOnly() throws Exception {
        details = firstArchivedVisitDetails(host, start(host));
        tap(details.findViewById(R.id.chartButton));
        View chart = subScreen(host, details, PrescriptionFragment.class);
        // A finished visit's prescription is fetched again by its own visit slug.
        assertNotNull(request(host, "GET", "eclinic/prescription/90"));
        assertTrue(host.runUntil(5000, () -> text(chart, R.id.diagnosisEdit).equals("Common cold")));
        // The disabled field and the hidden save button together make the form read-only.
        assertFalse(chart.findViewById(R.id.diagnosisEdit).isEnabled());
        assertEquals(View.GONE, chart.findViewById(R.id.acceptButton).getVisibility());
    }
}
