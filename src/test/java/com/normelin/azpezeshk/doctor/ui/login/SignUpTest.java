/*
 * Walks the sign-up flow through LoginScreen against the backend. First comes the registration
 * form, with its local checks and POST, and then each profile step: visit price, about me,
 * categories, working calendar and financial info. Each test checks the request sent, the backend
 * state afterwards and the step fragment that opens next. Registration tests start signed out.
 * Step tests sign in, jump to a step with screen.goTo and wait for one of its views. Short null
 * waits prove that a refused form sent nothing.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.tabs.AboutMeFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.CategoryFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.FinancialInfoFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.LastStepFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepOneFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.VisitPriceFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.WorkCalendarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ActionType;
import api.ServiceLocator;
import stubs.backend.StandInBackend;

/** Sign-up: the registration form, then the profile steps, each saved before the next opens. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * A national code the backend does not hold yet, so registering with it succeeds.
     * AppHost.USERNAME, used in the taken-code test, is refused.
     */
    private static final String NEW_CODE = "0023456787";
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    /**
     * Declared after host, so Java's field initialization order gives LoginScreen the host that is
     * already built.
     */
    private final LoginScreen screen = new LoginScreen(host);

    private void register(String nCode, String password, String repeat) {
        // The rules have to be accepted before signUpButton opens the form; the call waits for
        // fNameEdit to appear.
        screen.acceptRulesAnd(R.id.signUpButton, R.id.fNameEdit);
        screen.type(R.id.fNameEdit, "Ali");
        screen.type(R.id.lNameEdit, "Karimi");
        screen.type(R.id.certificateEdit, "M-7788");
        screen.type(R.id.nCodeEdit, nCode);
        screen.type(R.id.passEdit, password);
        screen.type(R.id.rePassEdit, repeat);
        // acceptButton submits the form. With a mismatched repeat it is refused before any request
        // is made.
        screen.tap(R.id.acceptButton);
    }

    private StandInBackend.Received await(String method, String path) {
        // awaitRequest returns null after 5000 ms without a match; the assertion message then
        // names the request that was missing.
        StandInBackend.Received r = host.backend.awaitRequest(method, path, 5000);
        assertNotNull(method + " " + path, r);
        return r;
    }

    private boolean reaches(Class<?> step) {
        // True once the current step fragment is of the given class, checked for up to 5 seconds.
        return host.runUntil(5000, () -> step.isInstance(screen.step()));
    }

    @Test
    public void registerCreatesTheAccountAndOpensThePriceStep() {
        register(NEW_CODE, "pass5678", "pass5678");
        JsonObject sent = await("POST", "users/register").json.getAsJsonObject();
        assertEquals(NEW_CODE, sent.get("username").getAsString());
        assertEquals("M-7788", sent.get("certificateId").getAsString());
        assertTrue(reaches(VisitPriceFragment.class));
        // The action bar title follows the step, so the price step shows the price tab title.
        assertEquals(screen.string(R.string.drawer_tab_title_price), screen.text(R.id.actionBarTitleView));
        // A successful registration also leaves the session signed in, which is why the profile
        // steps can follow.
        assertTrue(ServiceLocator.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void takenNationalCodeShowsTheServersMessage() {
        register(AppHost.USERNAME, "pass5678", "pass5678");
        // The server's refusal text is shown word for word, and the form stays on StepOneFragment.
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.messageView).equals("user already exists")));
        assertTrue(screen.step() instanceof StepOneFragment);
    }

    @Test
    public void differentPasswordRepeatIsRefusedBeforeAsking() {
        register(NEW_CODE, "pass5678", "pass5679");
        assertEquals(screen.string(R.string.error_re_pass_wrong), screen.text(R.id.messageView));
        // Checked right after the tap: the request log holds no users/register call at all.
        assertTrue(host.backend.requests().stream().noneMatch(r -> r.path.equals("users/register")));
    }

    @Test
    public void priceStepSavesThePricesAndOpensAboutMe() throws Exception {
        host.signIn();
        // goTo opens the step and waits for videoEdit. The prices are then fetched from
        // doctors/info.
        screen.goTo(ActionType.REGISTER_STEP_PRICE, R.id.videoEdit);
        await("GET", "doctors/info");
        // Waiting for the prefill first keeps it from overwriting the typed value.
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.videoEdit).length() > 0));
        screen.type(R.id.videoEdit, "20000");
        screen.tap(R.id.acceptButton);
        JsonObject sent = await("PUT", "doctors/visit-price").json.getAsJsonObject();
        // The typed 20000 is sent as 200000, that is, times ten.
        assertEquals(200000, sent.get("visitPrice").getAsInt()); // the screen shows tomans, the server keeps rials
        assertTrue(reaches(AboutMeFragment.class));
        assertEquals(200000, host.backend.state().getAsJsonObject("profile").get("visitPrice").getAsInt());
    }

    @Test
    public void aboutMeStepSavesTheTextsAndOpensCategories() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_ABOUT, R.id.descEdit);
        // The field first shows the seeded text, which proves the load finished before the new
        // text is typed.
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.descEdit).equals("General practitioner.")));
        screen.type(R.id.descEdit, "Family doctor.");
        screen.tap(R.id.acceptButton);
        await("PUT", "doctors/about-me");
        assertTrue(reaches(CategoryFragment.class));
        // The backend keeps the text under aboutMe.aboutMe.
        assertEquals("Family doctor.", host.backend.state().getAsJsonObject("aboutMe").get("aboutMe").getAsString());
    }

    @Test
    public void categoryStepAddsATappedCategory() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_CATEGORY, R.id.mainChips);
        ChipGroup chips = screen.activity.findViewById(R.id.mainChips);
        // The three seeded categories each become a chip tagged with its slug.
        assertTrue(host.runUntil(5000, () -> chips.getChildCount() == 3));
        LoginScreen.pause();
        // "skin" starts inactive, so tapping it POSTs an add; the next test taps the active
        // "cold", which sends a DELETE.
        chips.findViewWithTag("skin").performClick();
        await("POST", "doctors/category");
        assertTrue(host.runUntil(5000, () -> categoryActive("skin")));
        screen.tap(R.id.acceptButton);
        assertTrue(reaches(WorkCalendarFragment.class));
    }

    @Test
    public void tappingAChosenCategoryRemovesIt() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_CATEGORY, R.id.mainChips);
        ChipGroup chips = screen.activity.findViewById(R.id.mainChips);
        assertTrue(host.runUntil(5000, () -> chips.getChildCount() == 3));
        LoginScreen.pause();
        chips.findViewWithTag("cold").performClick();
        await("DELETE", "doctors/category/cold");
        assertTrue(host.runUntil(5000, () -> !categoryActive("cold")));
    }

    /**
     * Reads a category's active flag from the backend state. An unknown slug also gives false.
     */
    private boolean categoryActive(String slug) {
        for (JsonElement c : host.backend.state().getAsJsonArray("categories"))
            if (c.getAsJsonObject().get("slug").getAsString().equals(slug))
                return c.getAsJsonObject().get("active").getAsBoolean();
        return false;
    }

    /** The calendar step, once it shows the seeded working time. */
    private RecyclerView calendarTimes() throws Exception {
        host.signIn();
        // goTo waits on hListView, while the times themselves sit in listView. The seed has one
        // time, saturday 09:00, which the delete tests rely on.
        screen.goTo(ActionType.REGISTER_STEP_CALENDAR, R.id.hListView);
        RecyclerView times = screen.activity.findViewById(R.id.listView);
        assertTrue(host.runUntil(5000, () -> times.getChildCount() == 1));
        return times;
    }

    @Test
    public void calendarStepAddsAWorkingTime() throws Exception {
        RecyclerView times = calendarTimes();
        await("GET", "doctors/schedule-tz");
        screen.tap(R.id.addButton);
        screen.tap(R.id.sTimeEdit);
        pick(R.id.timePickerOne, 13, 3); // 13:30 (minutes come in steps of ten)
        screen.tap(R.id.eTimeEdit);
        pick(R.id.timePickerTwo, 15, 0);
        screen.tap(R.id.submitButton);
        JsonObject sent = await("POST", "doctors/schedule/add").json.getAsJsonObject();
        // Times go out as day and time joined by a comma. The day is the one selected, here the
        // seeded saturday.
        assertEquals("saturday,13:30", sent.get("start").getAsString());
        assertEquals("saturday,15:00", sent.get("end").getAsString());
        // Two rows: the seeded time and the one just added.
        assertEquals(2, times.getAdapter().getItemCount());
        screen.tap(R.id.acceptButton);
        assertTrue(reaches(FinancialInfoFragment.class));
    }

    private void pick(int picker, int hour, int tenMinutes) {
        TimePicker p = screen.activity.findViewById(picker);
        // the picker tells its listener only of a change, and it opens at the current time
        p.setHour((hour + 1) % 24);
        p.setHour(hour);
        p.setMinute((tenMinutes + 1) % 6);
        p.setMinute(tenMinutes);
    }

    @Test
    public void workingTimeMustEndAfterItStarts() throws Exception {
        calendarTimes();
        screen.tap(R.id.addButton);
        screen.tap(R.id.sTimeEdit);
        pick(R.id.timePickerOne, 15, 0);
        screen.tap(R.id.eTimeEdit);
        pick(R.id.timePickerTwo, 13, 0);
        EditText end = screen.activity.findViewById(R.id.eTimeEdit);
        // An end before the start sets an error on the end field and clears its text.
        assertEquals(screen.string(R.string.error_time_end_before_start), end.getError().toString());
        assertEquals("", end.getText().toString());
    }

    private Dialog askToDeleteTheFirstTime() throws Exception {
        RecyclerView times = calendarTimes();
        LoginScreen.pause();
        // The delete button on the first row opens a confirmation dialog instead of deleting at
        // once.
        times.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        LoginScreen.pause();
        return confirm;
    }

    @Test
    public void calendarStepDeletesAConfirmedTime() throws Exception {
        askToDeleteTheFirstTime().findViewById(R.id.acceptButton).performClick();
        JsonObject sent = await("POST", "doctors/schedule/delete").json.getAsJsonObject();
        // The confirmed delete names the time by its start. The backend then empties saturday's
        // list of times.
        assertEquals("saturday,09:00", sent.get("start").getAsString());
        assertTrue(host.runUntil(5000, () -> host.backend.state().getAsJsonArray("schedule").get(0).getAsJsonObject().getAsJsonArray("times").isEmpty()));
    }

    @Test
    public void deniedDeleteKeepsTheTime() throws Exception {
        Dialog confirm = askToDeleteTheFirstTime();
        confirm.findViewById(R.id.denyButton).performClick();
        assertTrue(!confirm.isShowing());
        // The 300 ms wait without a delete request shows the denial sent nothing.
        assertNull(host.backend.awaitRequest("POST", "doctors/schedule/delete", 300));
        assertEquals(1, ((RecyclerView) screen.activity.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    @Test
    public void financeStepSavesTheAccountAndEndsRegistration() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_FINANCE, R.id.shEdit);
        // cc4Edit holds the last four digits of the stored card. Waiting for "7802" shows the
        // prefill has landed.
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.cc4Edit).equals("7802")));
        screen.type(R.id.shEdit, "120000000000000000000002");
        screen.tap(R.id.acceptButton);
        JsonObject sent = await("PUT", "doctors/financial").json.getAsJsonObject();
        // The card number is sent as 16 digits with no separators, rebuilt from the split fields.
        assertEquals("6037991234567802", sent.get("creditNum").getAsString());
        assertEquals("120000000000000000000002", sent.get("shabaNum").getAsString());
        assertTrue(reaches(LastStepFragment.class));
    }

    @Test
    public void financeStepFillsACardStoredWithItsDashes() throws Exception {
        // The card is stored with dashes before sign-in, yet the last group still fills cc4Edit.
        host.backend.state().getAsJsonObject("financial").addProperty("creditNum", "6037-9912-3456-7802");
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_FINANCE, R.id.shEdit);
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.cc4Edit).equals("7802")));
    }

    @Test
    public void calendarStepReplacesAnEditedTime() throws Exception {
        RecyclerView times = calendarTimes();
        LoginScreen.pause();
        times.getChildAt(0).findViewById(R.id.editButton).performClick();
        screen.tap(R.id.sTimeEdit);
        pick(R.id.timePickerOne, 13, 3);
        screen.tap(R.id.eTimeEdit);
        pick(R.id.timePickerTwo, 15, 0);
        screen.tap(R.id.submitButton);
        // An edit is sent as a delete of the old time followed by an add of the new one, awaited
        // in that order.
        assertEquals("saturday,09:00", await("POST", "doctors/schedule/delete").json.getAsJsonObject().get("start").getAsString());
        assertEquals("saturday,13:30", await("POST", "doctors/schedule/add").json.getAsJsonObject().get("start").getAsString());
        // The backend's saturday then holds only the new time.
        assertTrue(host.runUntil(5000, () -> host.backend.state().getAsJsonArray("schedule").get(0).getAsJsonObject().get("times").toString()
                .equals("[{\"start\":\"13:30\",\"end\":\"15:00\"}]")));
    }

    @Test
    public void shortShebaIsRefusedBeforeSaving() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_FINANCE, R.id.shEdit);
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.shEdit).length() > 0));
        // A value this short is refused with an error on the field, and no PUT arrives within 300
        // ms.
        screen.type(R.id.shEdit, "IR0000");
        screen.tap(R.id.acceptButton);
        assertEquals(screen.string(R.string.text_wrong_sh), ((EditText) screen.activity.findViewById(R.id.shEdit)).getError().toString());
        assertNull(host.backend.awaitRequest("PUT", "doctors/financial", 300));
    }

    @Test
    public void invalidCardNumberIsRefusedBeforeSaving() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_FINANCE, R.id.shEdit);
        assertTrue(host.runUntil(5000, () -> screen.text(R.id.cc4Edit).equals("7802")));
        screen.type(R.id.cc4Edit, "7803"); // fails the card checksum
        screen.tap(R.id.acceptButton);
        // A bad card number is reported in a dialog rather than as a field error.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(screen.string(R.string.text_wrong_cc), ((android.widget.TextView) warning.findViewById(R.id.descView)).getText().toString());
        assertNull(host.backend.awaitRequest("PUT", "doctors/financial", 300));
    }

    @Test
    public void backFromAStepReturnsToTheOneBefore() throws Exception {
        host.signIn();
        screen.goTo(ActionType.REGISTER_STEP_PRICE, R.id.videoEdit);
        screen.goTo(ActionType.REGISTER_STEP_ABOUT, R.id.descEdit);
        LoginScreen.pause();
        // Back from the about-me step returns to the price step and restores its title.
        screen.activity.onBackPressed();
        assertTrue(reaches(VisitPriceFragment.class));
        assertEquals(screen.string(R.string.drawer_tab_title_price), screen.text(R.id.actionBarTitleView));
    }
}
