/*
 * Robolectric tests for the Profile list's "Place of service" and "Degrees" sections, driven
 * through the UI and checked against the requests the fake backend records. Each test opens a
 * section with places() or degrees(), then works in the ListFormActivity that form() returns. Add
 * and edit tests fill the form, submit, read the sent JSON with request, confirm the success
 * dialog with accept, and wait for the list to show the change. Refusal tests check the field
 * error and then that no request arrived. The seeded data holds one place (loc-1, "5 Clinic Road")
 * and one degree (lic-1, "Tehran University").
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.accept;
import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.pick;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.profileSection;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.request;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.rows;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.screen;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AddLicenseDegreeFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AddLocationServiceFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.DegreesFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.LocationServiceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Profile list's places of service and licence degrees: list, add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class PlacesAndDegreesTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own host and its own
     * backend state.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs after every test, passing or failing, so no screen or activity carries over into the
     * next test.
     */
    @After
    public void leave() {
        host.closeAll();
    }

    /**
     * Casts the host's current activity, so it only works once a section has opened the
     * ListFormActivity; any other activity on top throws ClassCastException.
     */
    private ListFormActivity form() {
        return (ListFormActivity) host.current();
    }

    /**
     * Opens the section titled "Place of service" and waits, through rows, for its list with the
     * one seeded place to appear.
     */
    private RecyclerView places() throws Exception {
        return rows(host, profileSection(host, "Place of service", LocationServiceFragment.class).getView(), 1);
    }

    /**
     * Works like places() for the "Degrees" section, whose list starts with the single seeded
     * degree lic-1.
     */
    private RecyclerView degrees() throws Exception {
        return rows(host, profileSection(host, "Degrees", DegreesFragment.class).getView(), 1);
    }

    /**
     * Sets the text directly, with no key events or focus change, so only validation done on
     * submit sees it.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aNewPlaceIsSentAndListed() throws Exception {
        // The add button is not inside the list, so the whole window is searched from the root
        // view.
        tap(places().getRootView().findViewById(R.id.acceptButton));
        View v = screen(host, form(), AddLocationServiceFragment.class).getView();
        assertEquals("Add address", text(form().getWindow().getDecorView(), R.id.actionBarTitleView));
        // Choices are made by their shown titles; the request checked below must carry the slugs
        // behind them, for example "Hospital" becomes "hospital" and the city "Isfahan" becomes
        // "isf-c".
        pick(host, v.findViewById(R.id.typeEdit), "Hospital");
        pick(host, v.findViewById(R.id.countyEdit), "Iran");
        pick(host, v.findViewById(R.id.stateEdit), "Isfahan");
        pick(host, v.findViewById(R.id.cityEdit), "Isfahan");
        type(v, R.id.addressEdit, "9 Hospital Square");
        type(v, R.id.phoneEdit, "03100000009");
        tap(v.findViewById(R.id.dayEdit));
        RecyclerView days = v.findViewById(R.id.slideListView);
        // Waits for all seven days and for at least three laid-out rows, because getChildAt(2)
        // below is null until the third row exists.
        assertTrue(host.runUntil(5000, () -> days.isShown() && days.getAdapter().getItemCount() == 7 && days.getChildCount() > 2));
        // The day at index 2 is Monday: the field then shows "Monday" and the request sends
        // ["mon"].
        tap(days.getChildAt(2).findViewById(R.id.checkbox));
        tap(v.findViewById(R.id.slideAcceptButton));
        assertEquals("Monday", text(v, R.id.dayEdit));
        tap(v.findViewById(R.id.sTimeEdit));
        // Hour 10 with minute index 0 must read "10:00", and hour 13 with minute index 2 must read
        // "13:30", as the assertions below check.
        MoreScreens.turn(v.findViewById(R.id.timePickerOne), 10, 0);
        tap(v.findViewById(R.id.slideTimeDone));
        tap(v.findViewById(R.id.eTimeEdit));
        MoreScreens.turn(v.findViewById(R.id.timePickerTwo), 13, 2);
        tap(v.findViewById(R.id.slideTimeDone));
        assertEquals("10:00", text(v, R.id.sTimeEdit));
        assertEquals("13:30", text(v, R.id.eTimeEdit));
        tap(v.findViewById(R.id.acceptButton));
        // Waits for the app's POST and parses its body, so the checks are on what actually left
        // the app.
        JsonObject sent = request(host, "POST", "doctors/location-service").json.getAsJsonObject();
        assertEquals("hospital", sent.get("typeLocationServiceSlug").getAsString());
        assertEquals("isf-c", sent.get("citySlug").getAsString());
        assertEquals("[\"mon\"]", sent.get("dayOfWeek").toString());
        assertEquals("[\"10:00:00\",\"13:30:00\"]", sent.get("onSiteTime").toString()); // ASCII with the app in Persian
        // Closes the success dialog; the form then returns to the list, which is reloaded.
        accept(host, form(), "Added successfully.");
        // Waits for two rows, the seeded place and the new one, and takes the new one at index 1.
        View added = row(rows(host, screen(host, form(), LocationServiceFragment.class).getView(), 2), 1);
        // The dump shows texts in quotes, so the search looks for the quoted address and day and
        // not a partial match.
        assertTrue(AppHost.dump(added, "").contains("\"9 Hospital Square\"") && AppHost.dump(added, "").contains("\"Monday\""));
    }

    @Test
    public void aPlaceWithoutATypeIsRefused() throws Exception {
        tap(places().getRootView().findViewById(R.id.acceptButton));
        View v = screen(host, form(), AddLocationServiceFragment.class).getView();
        type(v, R.id.addressEdit, "9 Hospital Square");
        tap(v.findViewById(R.id.acceptButton));
        // The error is set on the type field itself; filling only the address leaves the type
        // empty on purpose.
        assertEquals(form().getString(R.string.text_error_empty_type), ((TextView) v.findViewById(R.id.typeEdit)).getError().toString());
        // Runs for 300 ms with a condition that never holds, so a request sent late still has time
        // to reach the backend.
        host.runUntil(300, () -> false);
        // A zero wait means the request must already be recorded; null proves the form sent
        // nothing.
        assertNull(host.backend.awaitRequest("POST", "doctors/location-service", 0));
    }

    @Test
    public void anEditedPlaceIsSentAndShownInTheList() throws Exception {
        // The first row's edit button opens the same form, filled from the seeded place.
        tap(places().getChildAt(0).findViewById(R.id.editButton));
        View v = screen(host, form(), AddLocationServiceFragment.class).getView();
        assertEquals("5 Clinic Road", text(v, R.id.addressEdit));
        assertEquals("Saturday", text(v, R.id.dayEdit));
        type(v, R.id.addressEdit, "7 Clinic Road");
        tap(v.findViewById(R.id.acceptButton));
        // The PUT path carries the place's id, loc-1, and the body carries the new address.
        assertEquals("7 Clinic Road", request(host, "PUT", "doctors/location-service/loc-1").json.getAsJsonObject().get("address").getAsString());
        accept(host, form(), form().getString(R.string.dialog_desc_update_profile_success));
        // After the dialog, the list is waited for again before the new text is looked for, so the
        // check runs on the reloaded rows.
        rows(host, screen(host, form(), LocationServiceFragment.class).getView(), 1);
        assertTrue(host.runUntil(5000, () -> shows(form(), "7 Clinic Road")));
    }

    @Test
    public void aDeletedPlaceLeavesTheList() throws Exception {
        RecyclerView list = places();
        tap(list.getChildAt(0).findViewById(R.id.deleteButton));
        // Deleting asks for confirmation first; nothing is sent until it is accepted.
        accept(host, form(), "Delete this item?");
        request(host, "DELETE", "doctors/location-service/loc-1");
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 0));
        // The backend's own list must also be empty, not just the adapter.
        assertEquals(0, host.backend.state().getAsJsonArray("locationServices").size());
    }

    @Test
    public void deletingAPlaceAlreadyGoneShowsTheServersAnswer() throws Exception {
        RecyclerView list = places();
        // Only the server's copy is removed; the app's list still shows the row, so the DELETE
        // fails on the server.
        host.backend.state().getAsJsonArray("locationServices").remove(0);
        tap(list.getChildAt(0).findViewById(R.id.deleteButton));
        accept(host, form(), "Delete this item?");
        // The server's error has to appear to the user as a dialog containing "Client Error".
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(form(), "Client Error")));
        // On a failed delete the row stays in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void degreesShowGradeAndMajorUnderTheirTitles() throws Exception {
        // Each degree row holds its own inner list of title and value pairs; children 2 to 4 are
        // grade, major and date.
        RecyclerView row = degrees().getChildAt(0).findViewById(R.id.listView);
        assertEquals("Grade", text(row.getChildAt(2), R.id.titleView));
        assertEquals("General practitioner", text(row.getChildAt(2), R.id.descView));
        assertEquals("Internal medicine", text(row.getChildAt(3), R.id.descView));
        assertEquals("1389/3/11", text(row.getChildAt(4), R.id.descView)); // 2010/06/01
    }

    @Test
    public void aNewDegreeIsSentAndListed() throws Exception {
        tap(degrees().getRootView().findViewById(R.id.acceptButton));
        View v = screen(host, form(), AddLicenseDegreeFragment.class).getView();
        // The same form activity titles itself by the section it was opened for, here "Add
        // licence".
        assertEquals("Add licence", text(form().getWindow().getDecorView(), R.id.actionBarTitleView));
        type(v, R.id.typeEdit, "Isfahan University");
        // Titles map to slugs in the request: "Specialist" to "sp" and "Paediatrics" to "ped".
        pick(host, v.findViewById(R.id.gradeEdit), "Specialist");
        pick(host, v.findViewById(R.id.majorEdit), "Paediatrics");
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "POST", "doctors/licence-degree").json.getAsJsonObject();
        assertEquals("Isfahan University", sent.get("nameLearningCenter").getAsString());
        assertEquals("sp", sent.get("gradeSlug").getAsString());
        assertEquals("ped", sent.get("majorSlug").getAsString());
        accept(host, form(), "Added successfully.");
        // As with places, the new degree is the second row, after the seeded one.
        View added = row(rows(host, screen(host, form(), DegreesFragment.class).getView(), 2), 1);
        assertTrue(AppHost.dump(added, "").contains("\"Isfahan University\"") && AppHost.dump(added, "").contains("\"Paediatrics\""));
    }

    @Test
    public void aDegreeWithoutAMajorIsRefused() throws Exception {
        tap(degrees().getRootView().findViewById(R.id.acceptButton));
        View v = screen(host, form(), AddLicenseDegreeFragment.class).getView();
        // The name is filled, so the major is the only missing field and its error is the one
        // expected.
        type(v, R.id.typeEdit, "Isfahan University");
        tap(v.findViewById(R.id.acceptButton));
        assertEquals(form().getString(R.string.error_license_major), ((TextView) v.findViewById(R.id.majorEdit)).getError().toString());
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("POST", "doctors/licence-degree", 0));
    }

    @Test
    public void anEditedDegreeIsSentAndShownInTheList() throws Exception {
        tap(degrees().getChildAt(0).findViewById(R.id.editButton));
        View v = screen(host, form(), AddLicenseDegreeFragment.class).getView();
        // The form is prefilled from lic-1; only the major is changed, and the PUT must still name
        // lic-1.
        assertEquals("Tehran University", text(v, R.id.typeEdit));
        pick(host, v.findViewById(R.id.majorEdit), "Paediatrics");
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "PUT", "doctors/licence-degree/lic-1").json.getAsJsonObject();
        assertEquals("ped", sent.get("majorSlug").getAsString());
        accept(host, form(), form().getString(R.string.dialog_desc_update_profile_success));
        rows(host, screen(host, form(), DegreesFragment.class).getView(), 1);
        assertTrue(host.runUntil(5000, () -> shows(form(), "Paediatrics")));
    }

    @Test
    public void aDeletedDegreeLeavesTheList() throws Exception {
        RecyclerView list = degrees();
        tap(list.getChildAt(0).findViewById(R.id.deleteButton));
        accept(host, form(), "Delete this item?");
        request(host, "DELETE", "doctors/licence-degree/lic-1");
        // The list empties once the DELETE for lic-1 has been answered.
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 0));
    }
}
