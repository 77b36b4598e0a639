/*
 * Exercises the medicine sub-screen of a visit's HistoryDetailsActivity against the backend. It
 * covers listing prescribed drugs, adding one by search or from favourites, editing, deleting and
 * attaching an uploaded image. medicines seeds drug rows into backend state for visit 91, opens
 * the first visit's details and then the MedicineFragment, and waits until the drugs were asked
 * for twice with no progress dialog left. The other helpers and tests build on it. Assertions
 * compare the exact JSON bodies the app sends and the backend state afterwards.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.firstVisitDetails;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.request;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.rows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.subScreen;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.AttachedAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AddMedicineFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AttachFileFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.MedicineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.backend.StandInBackend;

/** A visit's medicine screen: the prescribed drugs, adding one (search, favourites), editing, deleting, attaching a file. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        host.closeAll();
    }
    /**
     * Set by medicines. Later subScreen calls use it to find the next fragment shown in the same
     * activity.
     */
    private HistoryDetailsActivity details;

    /** The medicine screen of the seed's Pending visit 91, with the drugs given (slugs) prescribed. */
    private View medicines(String... drugs) throws Exception {
        // Each slug becomes a row for visit 91 with drug nn-1, 20 tablets, 3 periods and "After
        // food". med-7 later lists as "Paracetamol 500".
        for (String slug : drugs)
            host.backend.state().getAsJsonArray("medicines").add(JsonParser.parseString("{\"slug\": \"" + slug + "\", \"visitSlug\": 91,"
                    + " \"drugSlug\": \"nn-1\", \"consumption\": \"tablet\", \"count\": 20, \"numberOfPeriod\": 3, \"instructionsForPatient\": \"After food\"}"));
        // start launches the main screen, and firstVisitDetails opens the details of its first
        // visit, which medicines takes to be visit 91.
        details = firstVisitDetails(host, start(host));
        tap(details.findViewById(R.id.medicineButton));
        View screen = subScreen(host, details, MedicineFragment.class);
        // the screen asks for the drugs again on showing; its answer replaces the list
        assertTrue(host.runUntil(5000, () -> host.backend.requests().stream().filter(r -> r.path.equals("eclinic/prescribe-medicine/91")).count() == 2
                && !(dialog() instanceof ProgressDialogC)));
        host.runUntil(500, () -> false); // the attachments' answer may close the progress before the drugs' answer lands
        return screen;
    }

    private View addMedicine() throws Exception {
        // No drugs are seeded, so the add screen opens from an empty list.
        tap(medicines().findViewById(R.id.addButton));
        return subScreen(host, details, AddMedicineFragment.class);
    }

    /** Picks suggestion i of the drug field by its name (the star when star is true), as in its drop-down. */
    private void pickSuggestion(AutoCompleteTextView drug, int i, boolean star) {
        // Builds the row the drop-down would show and clicks its title or star. The 300 ms run
        // lets the click's work finish.
        View row = drug.getAdapter().getView(i, null, (ViewGroup) drug.getParent());
        row.findViewById(star ? R.id.starIcon : R.id.titleView).performClick();
        host.runUntil(300, () -> false);
    }

    /** Picks item i of a drop-down field, as the list it opens on a tap. */
    private void choose(AutoCompleteTextView field, int i) {
        // The tap opens the list. After 300 ms, setListSelection marks item i, and
        // performCompletion applies it as a tap on it would.
        field.performClick();
        host.runUntil(300, () -> false);
        field.setListSelection(i);
        field.performCompletion();
    }

    private boolean asked(String method, String path) {
        // True when the backend received a request with this method and path.
        return request(host, method, path) != null;
    }

    @Test
    public void medicineScreenListsThePrescribedDrugs() throws Exception {
        RecyclerView list = rows(host, medicines("med-7"), 1);
        assertEquals("Paracetamol 500", text(list.getChildAt(0), R.id.titleView));
        // Rows of prescribed drugs offer an edit button.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.editButton).getVisibility());
    }

    @Test
    public void aSearchedDrugIsPrescribedForTheVisit() throws Exception {
        View add = addMedicine();
        AutoCompleteTextView drug = add.findViewById(R.id.medicineEdit);
        drug.setText("Amox");
        assertTrue(host.runUntil(5000, () -> drug.getAdapter() != null && drug.getAdapter().getCount() == 1));
        pickSuggestion(drug, 0, false);
        ((EditText) add.findViewById(R.id.countEdit)).setText("12");
        choose(add.findViewById(R.id.consumptionEdit), 0);
        choose(add.findViewById(R.id.consumptionInstructionEdit), 2);
        tap(add.findViewById(R.id.acceptButton));
        StandInBackend.Received post = host.backend.awaitRequest("POST", "eclinic/prescribe-medicine/91", 5000);
        // The body is compared as an exact string, so field order and numberOfPeriod sent as 3.0
        // are both checked. The count is 12 as typed, and drugSlug nn-3 comes from the picked
        // suggestion.
        assertEquals("{\"consumption\":\"tablet\",\"count\":12,\"drugSlug\":\"nn-3\",\"numberOfPeriod\":3.0,\"instructionsForPatient\":\"\"}", post.body);
        // Accepting returns to the medicine screen, which now lists the new drug.
        View back = subScreen(host, details, MedicineFragment.class);
        assertEquals("Amoxicillin 500", text(rows(host, back, 1).getChildAt(0), R.id.titleView));
    }

    @Test
    public void aDrugIsSearchedFromItsThirdLetter() throws Exception {
        AutoCompleteTextView drug = addMedicine().findViewById(R.id.medicineEdit);
        drug.setText("Pa");
        host.runUntil(500, () -> false);
        // A timeout of 0 checks only requests already received: two letters send no search.
        assertNull(host.backend.awaitRequest("GET", "general/drugs-salamat", 0));
        drug.setText("Par");
        // The third letter sends the search, with the typed text as its $search query parameter.
        assertEquals("Par", host.backend.awaitRequest("GET", "general/drugs-salamat", 5000).url.queryParameter("$search"));
        assertTrue(host.runUntil(5000, () -> drug.getAdapter() != null && drug.getAdapter().getCount() == 1));
    }

    @Test
    public void withoutADrugNothingIsPrescribed() throws Exception {
        View add = addMedicine();
        tap(add.findViewById(R.id.acceptButton));
        // With no drug picked, the field shows an error, and 300 ms later still no prescription
        // POST has arrived.
        assertEquals(details.getString(R.string.text_error_select_drug), ((EditText) add.findViewById(R.id.medicineEdit)).getError().toString());
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("POST", "eclinic/prescribe-medicine", 0));
    }

    @Test
    public void theDrugFieldOffersTheFavouritesAndAStarAddsOne() throws Exception {
        AutoCompleteTextView drug = addMedicine().findViewById(R.id.medicineEdit);
        // Tapping the empty field asks for the favourites. The seed holds one, Paracetamol 500.
        tap(drug);
        assertTrue(asked("GET", "doctors/favourite-drug-salamat"));
        assertTrue(host.runUntil(5000, () -> drug.getAdapter() != null && drug.getAdapter().getCount() == 1));
        assertEquals("Paracetamol 500", text(drug.getAdapter().getView(0, null, (ViewGroup) drug.getParent()), R.id.titleView));
        drug.setText("Amox");
        assertTrue(host.runUntil(5000, () -> text(drug.getAdapter().getView(0, null, (ViewGroup) drug.getParent()), R.id.titleView).equals("Amoxicillin 500")));
        // The star on the Amoxicillin suggestion PUTs nn-3 as a favourite with status true.
        pickSuggestion(drug, 0, true);
        assertEquals("{\"slug\":\"nn-3\",\"status\":true}", host.backend.awaitRequest("PUT", "doctors/favourite-drug-salamat", 5000).body);
        assertTrue(host.backend.state().getAsJsonArray("favouriteDrugs").toString().contains("nn-3"));
    }

    @Test
    public void aSearchedDrugThatIsAFavouriteKeepsItsStar() throws Exception {
        // With nn-3 already a favourite, tapping the field offers two favourites.
        host.backend.state().getAsJsonArray("favouriteDrugs").add("nn-3");
        AutoCompleteTextView drug = addMedicine().findViewById(R.id.medicineEdit);
        tap(drug);
        assertTrue(host.runUntil(5000, () -> drug.getAdapter() != null && drug.getAdapter().getCount() == 2));
        drug.setText("Amox");
        assertTrue(host.runUntil(5000, () -> drug.getAdapter().getCount() == 1));
        // The search result for a favourite comes back marked selected, which is how its star
        // shows.
        assertTrue(((SpinnerModel) drug.getAdapter().getItem(0)).isSelected());
    }

    @Test
    public void editingADrugUpdatesIt() throws Exception {
        View screen = medicines("med-7");
        tap(rows(host, screen, 1).getChildAt(0).findViewById(R.id.editButton));
        View edit = subScreen(host, details, AddMedicineFragment.class);
        assertEquals("Paracetamol 500", text(edit, R.id.medicineEdit));
        AutoCompleteTextView drug = edit.findViewById(R.id.medicineEdit);
        assertTrue(host.runUntil(5000, () -> drug.getAdapter() != null)); // the name filled in lists its matches
        // The instruction field shows the stored 3 periods with the tablet type's text.
        assertEquals(details.getString(R.string.title_medicine_times_v, "3", DrugModel.Types.T.getContent()), text(edit, R.id.consumptionInstructionEdit));
        ((EditText) edit.findViewById(R.id.countEdit)).setText("30"); // the times are kept as they were
        tap(edit.findViewById(R.id.acceptButton));
        StandInBackend.Received put = host.backend.awaitRequest("PUT", "eclinic/prescribe-medicine/med-7", 5000);
        // The PUT goes to the medicine's own slug and keeps its drug, periods and instructions;
        // only the count changes, to 30.
        assertEquals("{\"consumption\":\"tablet\",\"count\":30,\"drugSlug\":\"nn-1\",\"numberOfPeriod\":3.0,\"instructionsForPatient\":\"After food\"}", put.body);
        subScreen(host, details, MedicineFragment.class);
    }

    @Test
    public void deletingADrugRemovesItFromTheList() throws Exception {
        RecyclerView list = rows(host, medicines("med-7", "med-8"), 2);
        tap(list.getChildAt(0).findViewById(R.id.deleteButton));
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(asked("DELETE", "eclinic/prescribe-medicine/med-7"));
        // After the confirmed delete, the list drops from two rows to one.
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked image is shown: decoded as on a device
    public void anUploadedFileIsAttachedToThePrescription() throws Exception {
        tap(medicines().findViewById(R.id.uploadButton));
        View attach = subScreen(host, details, AttachFileFragment.class);
        tap(attach.findViewById(R.id.attachButton));
        tap(dialog().findViewById(R.id.gallery_layout));
        // The gallery choice starts a GET_CONTENT activity for a result. Robolectric records it,
        // and the test answers it.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File lab = new File(details.getCacheDir(), "lab.png");
        // A real 8x8 PNG is written to the cache so that native graphics can decode the picked
        // image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", lab);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(lab)));
        ((EditText) attach.findViewById(R.id.descEdit)).setText("Lab result");
        tap(attach.findViewById(R.id.acceptButton));
        // After the upload, the app PUTs a link for visit 91's prescription, and its body holds
        // the uploaded file's URL.
        StandInBackend.Received linked = request(host, "PUT", "eclinic/prescription/file/91");
        StandInBackend.Upload file = host.backend.uploads().stream().filter(u -> "lab.png".equals(u.fileName)).findFirst().get();
        assertTrue(linked.body, linked.body.contains(file.url));
        assertTrue(host.runUntil(5000, () -> AppHost.shows(details, details.getString(R.string.error_attachment_send_success))));
        // The upload's progress bar ends at 100.
        assertEquals(100, ((ProgressBar) attach.findViewById(R.id.progressBar)).getProgress());
        tap(dialog().findViewById(R.id.acceptButton));
        View back = subScreen(host, details, MedicineFragment.class);
        assertTrue(host.runUntil(5000, () -> back.findViewById(R.id.attachLayout).isShown()));
        // the strip's new entry has the description typed before the upload as its title
        AttachedAdapter strip = (AttachedAdapter) ((RecyclerView) back.findViewById(R.id.attachListView)).getAdapter();
        // The newest strip entry is the last item, and its title is the typed description.
        assertEquals("Lab result", strip.getItem(strip.getItemCount() - 1).getTitle());
    }
}
