/*
 * Robolectric tests for the Profile list's personal info, permissions, about me and category
 * screens, each opened with profileSection and checked against the fake backend. Personal info
 * loads the seeded profile (Sara, Tehran, council number M-4521) before any check, so the helper
 * personalInfo() waits for it. Saving tests submit, read the request sent, accept the success
 * dialog and reopen the section to see the stored value. Validation tests check field errors and
 * then that no PUT arrived. Permissions and category tests read what the screen shows and what the
 * backend state holds afterwards.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.accept;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.pick;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.profileSection;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.request;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.rows;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.tapRow;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AboutMeFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.CategoryFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.PermissionsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.PersonalInfoFragment;
import com.normelin.azpezeshk.doctor.utilities.persianSpinnerDatePicker.PersianDatePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The Profile list's sections: personal info (with country, state, city and birth date), permissions, about me, categories. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * A new instance per test gives each test a fresh host and backend state, released in leave().
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    /**
     * Both the name and the council code come from loading, so the screen is only used once both
     * are filled.
     */
    private View personalInfo() throws Exception {
        View v = profileSection(host, "Personal info", PersonalInfoFragment.class).getView();
        assertTrue(host.runUntil(5000, () -> text(v, R.id.nameEdit).length() > 0 && text(v, R.id.codeView).length() > 0));
        return v;
    }

    @Test
    public void personalInfoShowsTheProfileAndCouncilNumber() throws Exception {
        View v = personalInfo();
        assertEquals("Sara", text(v, R.id.nameEdit));
        // Birth dates load without zero padding, unlike a date picked on the screen, which shows
        // "1370/01/01".
        assertEquals("1364/1/13", text(v, R.id.birthEdit)); // 1985/04/02
        assertEquals("Woman", text(v, R.id.genderEdit));
        assertEquals("Tehran", text(v, R.id.stateEdit));
        assertEquals("M-4521", text(v, R.id.codeView));
    }

    @Test
    public void aSavedProfileIsSentAndShownWhenOpenedAgain() throws Exception {
        View v = personalInfo();
        ((EditText) v.findViewById(R.id.nameEdit)).setText("Sarah");
        ((EditText) v.findViewById(R.id.phoneEdit)).setText("02188888888");
        // Submitting sends the whole profile, so fields left alone go out too.
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "PUT", "doctors/info").json.getAsJsonObject();
        assertEquals("Sarah", sent.get("firstName").getAsString());
        assertEquals("02188888888", sent.get("phoneNome").getAsString());
        // The city was not touched, so the saved Tehran city is sent again as "thr-c".
        assertEquals("thr-c", sent.get("citySlug").getAsString());
        accept(host, host.current(), host.current().getString(R.string.dialog_desc_update_profile_success));
        ListFormActivity form = (ListFormActivity) host.current();
        // Goes back to the list and reopens the section, so the name shown comes from a new load
        // of the saved data.
        tap(form.findViewById(R.id.backButton));
        tapRow(host, form, "Personal info");
        View again = MoreScreens.screen(host, form, PersonalInfoFragment.class).getView();
        assertTrue(host.runUntil(5000, () -> "Sarah".equals(text(again, R.id.nameEdit))));
    }

    @Test
    public void choosingAStateLoadsItsCitiesAndSavesTheChoice() throws Exception {
        View v = personalInfo();
        AutoCompleteTextView city = v.findViewById(R.id.cityEdit);
        // as a user would, wait until the screen shows what it loads: the saved state's cities
        assertTrue(host.runUntil(5000, () -> MoreScreens.position(city.getAdapter(), "Tehran") >= 0));
        // Picking a state makes the app fetch that state's cities.
        pick(host, v.findViewById(R.id.stateEdit), "Isfahan");
        // Waits for that fetch, so the city list holds Isfahan's cities before one is picked.
        request(host, "GET", "general/countries/ir/states/isf/cities");
        pick(host, v.findViewById(R.id.cityEdit), "Isfahan");
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "PUT", "doctors/info").json.getAsJsonObject();
        assertEquals("isf", sent.get("stateSlug").getAsString());
        assertEquals("isf-c", sent.get("citySlug").getAsString());
        // The backend stores the city's title as well as its slug.
        assertEquals("Isfahan", host.backend.state().getAsJsonObject("profile").get("cityTitle").getAsString());
    }

    @Test
    public void aPickedBirthDateIsSentInTheGregorianCalendar() throws Exception {
        View v = personalInfo();
        // Tapping the birth field shows the Persian date picker.
        tap(v.findViewById(R.id.birthEdit));
        PersianDatePicker picker = v.findViewById(R.id.datePicker);
        assertTrue(picker.isShown());
        ((NumberPicker) picker.getChildAt(0)).setValue(1370);
        ((NumberPicker) picker.getChildAt(1)).setValue(1);
        ((NumberPicker) picker.getChildAt(2)).setValue(1);
        tap(v.findViewById(R.id.slideDateDone));
        assertEquals("1370/01/01", text(v, R.id.birthEdit));
        tap(v.findViewById(R.id.acceptButton));
        // The Persian date 1370/01/01 is sent in the Gregorian calendar as "1991/03/21".
        assertEquals("1991/03/21", request(host, "PUT", "doctors/info").json.getAsJsonObject().get("birthday").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen shows the picked image, which the legacy mode cannot decode
    public void aPickedAvatarIsUploadedAndSetOnTheProfile() throws Exception {
        View v = personalInfo();
        // Tapping the image starts an activity for result; it is captured here rather than run.
        tap(v.findViewById(R.id.imageView));
        Activity form = host.current();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Writes a real 40 by 40 PNG into the cache so the app has a file it can read and upload.
        File image = new File(form.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's URI as the picked image, as a gallery would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The image goes to the upload first; then the profile PUT has to carry the URL the
        // backend gave that upload.
        request(host, "POST", "media/avatar");
        assertTrue(request(host, "PUT", "doctors/info").body.contains(host.backend.uploads().get(0).url));
    }

    @Test
    public void anEmptyNameOrAWrongPhoneIsRefused() throws Exception {
        View v = personalInfo();
        ((EditText) v.findViewById(R.id.nameEdit)).setText(" ");
        tap(v.findViewById(R.id.acceptButton));
        assertEquals(v.getContext().getString(R.string.text_error_empty_name), ((EditText) v.findViewById(R.id.nameEdit)).getError().toString());
        ((EditText) v.findViewById(R.id.nameEdit)).setText("Sara");
        ((EditText) v.findViewById(R.id.phoneEdit)).setText("12");
        tap(v.findViewById(R.id.acceptButton));
        assertEquals(v.getContext().getString(R.string.text_error_phone_wrong), ((EditText) v.findViewById(R.id.phoneEdit)).getError().toString());
        // Runs 300 ms with a never-true condition so a late PUT would still be recorded before the
        // zero-wait check.
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("PUT", "doctors/info", 0));
    }

    @Test
    public void permissionsShowTheProfessionalLicenceAndWhetherItIsInForce() throws Exception {
        Fragment screen = profileSection(host, "Permissions", PermissionsFragment.class);
        rows(host, screen.getView(), 1);
        assertTrue(shows(host.current(), "Medical council licence"));
        // Each of these texts must appear somewhere on the screen, in any row.
        assertTrue(shows(host.current(), "1409/10/11")); // 2031/01/01
        assertTrue(shows(host.current(), host.current().getString(R.string.title_doc_pro_state_active)));
    }

    @Test
    public void anExpiredLicenceShowsAsNotInForce() throws Exception {
        // The date is changed before the screen opens, because the screen reads the licences when
        // it loads.
        host.backend.state().getAsJsonArray("professionalLicences").get(0).getAsJsonObject().addProperty("expireLicenceDate", "2020/01/01");
        Fragment screen = profileSection(host, "Permissions", PermissionsFragment.class);
        rows(host, screen.getView(), 1);
        assertTrue(shows(host.current(), host.current().getString(R.string.title_doc_pro_state_de_active)));
    }

    @Test
    public void aboutMeIsShownSavedAndShownAgain() throws Exception {
        View v = profileSection(host, "About me", AboutMeFragment.class).getView();
        // Waits for the saved text to load before editing, so the edit is not overwritten by the
        // load.
        assertTrue(host.runUntil(5000, () -> "General practitioner.".equals(text(v, R.id.descEdit))));
        ((EditText) v.findViewById(R.id.descEdit)).setText("Family physician.");
        // The PUT body carries only the new text under "aboutMe".
        tap(v.findViewById(R.id.acceptButton));
        assertEquals("Family physician.", request(host, "PUT", "doctors/about-me").json.getAsJsonObject().get("aboutMe").getAsString());
        ListFormActivity form = (ListFormActivity) host.current();
        accept(host, form, form.getString(R.string.dialog_desc_update_profile_success));
        assertTrue(host.runUntil(5000, () -> form.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)); // back on the list
        // Reopening loads the text again, so what shows is what the backend stored.
        tapRow(host, form, "About me");
        View again = MoreScreens.screen(host, form, AboutMeFragment.class).getView();
        assertTrue(host.runUntil(5000, () -> "Family physician.".equals(text(again, R.id.descEdit))));
    }

    @Test
    public void tappingACategoryChipAddsOrRemovesIt() throws Exception {
        View v = profileSection(host, "Category", CategoryFragment.class).getView();
        ChipGroup chips = v.findViewById(R.id.mainChips);
        // Waits for all three category chips from the backend.
        assertTrue(host.runUntil(5000, () -> chips.getChildCount() == 3));
        Chip cold = (Chip) chips.getChildAt(0), skin = (Chip) chips.getChildAt(1);
        // The first chip starts checked and the second unchecked; tapping an unchecked chip adds
        // it and a checked one removes it.
        assertTrue(cold.isChecked());
        assertFalse(skin.isChecked());
        tap(skin);
        // Adding is a POST with the chip's slug; removing is a DELETE with the slug in the path.
        assertEquals("skin", request(host, "POST", "doctors/category").json.getAsJsonObject().get("categorySlug").getAsString());
        tap(cold);
        request(host, "DELETE", "doctors/category/cold");
        assertTrue(skin.isChecked());
        assertFalse(cold.isChecked());
        // The backend must now hold the skin category as active.
        assertTrue(host.runUntil(5000, () -> host.backend.state().toString().contains("{\"slug\":\"skin\",\"title\":\"Skin\",\"active\":true}")));
    }
}
