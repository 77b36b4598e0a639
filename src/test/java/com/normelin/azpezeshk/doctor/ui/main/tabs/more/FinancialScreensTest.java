package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.accept;
import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.financialSection;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.moreTab;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.request;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.rows;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.screen;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.tapRow;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FactorContainerFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FinancialFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.FinancialInfoFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.VisitPriceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The financial screens: bank details, turnover, invoices, visit prices. */
@RunWith(RobolectricTestRunner.class)
public class FinancialScreensTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    /**
     * The list-form screen on top; it is read afresh each time because reopening a section can put
     * a new activity there.
     */
    private ListFormActivity form() {
        return (ListFormActivity) host.current();
    }

    private View bankDetails() throws Exception {
        // The sheba field is only filled once the financial details have loaded, so a non-empty
        // value means the screen is ready.
        View v = financialSection(host, "Financial detail", FinancialInfoFragment.class).getView();
        assertTrue(host.runUntil(5000, () -> text(v, R.id.shEdit).length() > 0));
        return v;
    }

    private View visitPrices() throws Exception {
        MainActivity main = moreTab(host);
        tap(main.findViewById(R.id.priceButton));
        assertTrue(host.runUntilScreen(ListFormActivity.class, 5000));
        View v = screen(host, form(), VisitPriceFragment.class).getView();
        // The video price is filled from the server, so a non-empty value means the prices have
        // loaded.
        assertTrue(host.runUntil(5000, () -> text(v, R.id.videoEdit).length() > 0));
        return v;
    }

    /**
     * Sets the text directly, without key events; the field's text watchers still run, which is
     * how the price gets its thousands separators.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bankDetailsShowTheCardInFourGroupsWithItsBank() throws Exception {
        View v = bankDetails();
        assertEquals("6037", text(v, R.id.cc1Edit));
        assertEquals("7802", text(v, R.id.cc4Edit));
        assertEquals("120000000000000000000001", text(v, R.id.shEdit));
        // The bank line must hold more than its label, so a bank name was found for the card.
        assertTrue(text(v, R.id.ccView).length() > "Bank: ".length());
    }

    @Test
    public void aShebaSavedWithoutACardIsShown() throws Exception {
        // Removing the card from the seeded financial record makes the backend serve a sheba with
        // no card.
        host.backend.state().getAsJsonObject("financial").remove("creditNum");
        View v = bankDetails();
        assertEquals("120000000000000000000001", text(v, R.id.shEdit));
        assertEquals("", text(v, R.id.cc1Edit));
    }

    @Test
    public void savedBankDetailsAreSentAndShownWhenOpenedAgain() throws Exception {
        View v = bankDetails();
        type(v, R.id.shEdit, "120000000000000000000002");
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "PUT", "doctors/financial").json.getAsJsonObject();
        // The card is sent untouched, as its four groups joined together: 6037 + 9912 + 3456 +
        // 7802.
        assertEquals("6037991234567802", sent.get("creditNum").getAsString());
        assertEquals("120000000000000000000002", sent.get("shabaNum").getAsString());
        // The success dialog has to be accepted before the section list can be tapped again.
        accept(host, form(), form().getString(R.string.dialog_desc_update_profile_success));
        tapRow(host, form(), "Financial detail");
        View again = screen(host, form(), FinancialInfoFragment.class).getView();
        // The new sheba must come back from the backend's saved state, not from the old view.
        assertTrue(host.runUntil(5000, () -> "120000000000000000000002".equals(text(again, R.id.shEdit))));
    }

    @Test
    public void aWrongCardOrAShortShebaIsRefused() throws Exception {
        View v = bankDetails();
        // Changing only the last group turns the card into one the screen rejects before sending
        // anything.
        type(v, R.id.cc4Edit, "7803");
        tap(v.findViewById(R.id.acceptButton));
        // The card error appears as a dialog, and it must be dismissed before the sheba can be
        // tried.
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(form(), form().getString(R.string.text_wrong_cc))));
        tap(dialog().findViewById(R.id.acceptButton));
        type(v, R.id.cc4Edit, "7802");
        type(v, R.id.shEdit, "12000");
        tap(v.findViewById(R.id.acceptButton));
        // A sheba of only 5 digits is refused on the field itself, not with a dialog.
        assertEquals(form().getString(R.string.text_wrong_sh), ((EditText) v.findViewById(R.id.shEdit)).getError().toString());
        host.runUntil(300, () -> false);
        // Neither refusal may reach the backend; the 300 wait gives a stray PUT time to arrive.
        assertNull(host.backend.awaitRequest("PUT", "doctors/financial", 0));
    }

    @Test
    public void aShebaTheServerRefusesShowsItsMessage() throws Exception {
        View v = bankDetails();
        // It is 24 characters long, like a good sheba, so it passes the screen's own check and
        // only the backend refuses it.
        type(v, R.id.shEdit, "12000000000000000000000X");
        tap(v.findViewById(R.id.acceptButton));
        request(host, "PUT", "doctors/financial");
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(form(), "sheba number is not valid")));
        // The refused value leaves the stored sheba as seeded.
        assertEquals("120000000000000000000001", host.backend.state().getAsJsonObject("financial").get("shabaNum").getAsString());
    }

    @Test
    public void turnoverListsEachMovementWithItsKindAndDetails() throws Exception {
        View screen = financialSection(host, "Turnover", FinancialFragment.class).getView();
        RecyclerView list = rows(host, screen, 2);
        View cashOut = row(list, 0), visit = row(list, 1); // newest first
        assertEquals("Transaction 5002", text(cashOut, R.id.trackerView));
        assertEquals("Cash-out", text(cashOut, R.id.statusView));
        assertEquals("10,000", text(cashOut, R.id.priceView));
        assertEquals("Visit", text(visit, R.id.statusView));
        View sheet = screen.findViewById(R.id.slideTurnover);
        tap(visit);
        assertTrue(sheet.isShown());
        assertEquals("5001", text(sheet, R.id.trackerView));
        // The sheet joins the row's date and time with a single space.
        assertEquals(text(visit, R.id.dateView) + " " + text(visit, R.id.timeView), text(sheet, R.id.dateView));
        assertEquals("Visit", text(sheet, R.id.typeChargeView));
        assertEquals("10,000", text(sheet, R.id.chargeView));
        assertEquals("Visit 90", text(sheet, R.id.descView));
        tap(sheet.findViewById(R.id.closeButton));
        assertFalse(sheet.isShown());
    }

    @Test
    public void turnoverAsksForTheNextPage() throws Exception {
        JsonArray turnover = host.backend.state().getAsJsonArray("turnover");
        // Adds 10 copies of the first movement, each with its own receiptSlug from 6001 to 6010,
        // giving 12 in all, enough to need more than one page.
        for (int i = 1; i <= 10; i++) {
            JsonObject t = turnover.get(0).getAsJsonObject().deepCopy();
            t.addProperty("receiptSlug", 6000 + i);
            t.addProperty("timeCreated", String.format("2024-03-%02dT10:00:00.000", i));
            turnover.add(t);
        }
        FinancialFragment screen = financialSection(host, "Turnover", FinancialFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.listView);
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 12));
        // At least one turnover request must have asked for page_number 2.
        assertTrue(host.backend.requests().stream()
                .anyMatch(r -> r.path.equals("financial/turnover") && "2".equals(r.url.queryParameter("page_number"))));
        // paused and resumed, the screen lists each movement once
        FragmentManager fragments = screen.getParentFragmentManager();
        // Lowering the fragment to STARTED and then raising it to RESUMED pauses and resumes it
        // without recreating its view.
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow();
        host.runUntil(1000, () -> false);
        // Still 12 after the resume, so reloading did not add the movements a second time.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void invoicesShowTheirNumbersUnderPlainTitles() throws Exception {
        View container = financialSection(host, "Factors", FactorContainerFragment.class).getView();
        ViewPager pager = container.findViewById(R.id.viewPager);
        // The invoice pager must show three pages before its contents are checked.
        assertTrue(host.runUntil(5000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        assertTrue(host.runUntil(5000, () -> shows(form(), "5002") && shows(form(), "90")));
        assertTrue(shows(form(), "Transaction ") && shows(form(), "Visit invoice "));
        // The dumped view text must hold no unfilled %1$s placeholder, so every title got its
        // number.
        assertFalse(AppHost.dump(container, "").contains("%1$s"));
    }

    @Test
    public void visitPricesShowTheCurrentPrices() throws Exception {
        View v = visitPrices();
        assertEquals("15,000", text(v, R.id.videoEdit));
        assertEquals("10,000", text(v, R.id.voiceEdit));
        assertEquals("5,000", text(v, R.id.chatEdit));
        // The percentage is shown as a plain number, without separators.
        assertEquals("10", text(v, R.id.percentEdit));
    }

    @Test
    public void newPricesAreSentInRialsAndShownWhenOpenedAgain() throws Exception {
        View v = visitPrices();
        type(v, R.id.videoEdit, "20000");
        // The text watcher formats the typed value at once.
        assertEquals("20,000", text(v, R.id.videoEdit));
        tap(v.findViewById(R.id.chatSwitch));
        // Kept before accept, because visitPrices() below opens a new screen and form() would then
        // return that one.
        ListFormActivity first = form();
        tap(v.findViewById(R.id.acceptButton));
        JsonObject sent = request(host, "PUT", "doctors/visit-price").json.getAsJsonObject();
        // Prices go out as 10 times the shown value: 20,000 shown is sent as 200000, and the
        // untouched 10,000 voice price is sent as 100000.
        assertEquals(200000, sent.get("visitPrice").getAsInt());
        assertEquals(100000, sent.get("voicePrice").getAsInt());
        // Tapping the chat switch once turns the seeded chat offer off.
        assertFalse(sent.get("chat").getAsBoolean());
        // The prices screen closes itself after a successful save.
        assertTrue(host.runUntil(5000, first::isFinishing));
        View again = visitPrices();
        assertEquals("20,000", text(again, R.id.videoEdit));
    }

    @Test
    public void anEmptyPriceOfAServiceOfferedIsRefused() throws Exception {
        View v = visitPrices();
        // An empty price is only refused while its service is offered; voice is offered in the
        // seed.
        type(v, R.id.voiceEdit, "");
        tap(v.findViewById(R.id.acceptButton));
        assertEquals(form().getString(R.string.error_input_price), ((EditText) v.findViewById(R.id.voiceEdit)).getError().toString());
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("PUT", "doctors/visit-price", 0));
    }
}
