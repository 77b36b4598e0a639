/*
 * Covers the More tab itself: the balance figures and banner, the drawer rows that open other
 * screens or sign out, and the finance and price buttons. Each test signs in through moreTab(),
 * sometimes after editing the backend's seeded state, then taps and checks the started activity,
 * the shown text, the session state or the broadcasts sent. Robolectric shadows record started
 * activities and broadcasts so they can be read back in order.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.moreTab;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.openFromDrawer;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.tapRow;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.AboutMeFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.VisitPriceFragment;
import com.normelin.azpezeshk.doctor.ui.rules.RulesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ServiceLocator;

/** The More tab: balance figures, banners, the drawer's entries, the financial and visit-price buttons. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * A fresh driver per test; leave() closes its screens afterwards.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    @Test
    public void theTabShowsTheBalanceAndTheBanners() throws Exception {
        MainActivity main = moreTab(host);
        // Each figure appears with thousands separators; the seed gives 45,000 available, 10,000
        // done and 5,000 pending.
        assertEquals("45,000", text(main.getWindow().getDecorView(), R.id.cashView));
        assertEquals("10,000", text(main.getWindow().getDecorView(), R.id.doneView));
        assertEquals("5,000", text(main.getWindow().getDecorView(), R.id.pendingView));
        // A zero figure is shown as a bare "0".
        assertEquals("0", text(main.getWindow().getDecorView(), R.id.preView));
        assertTrue(host.runUntil(5000, () -> main.findViewById(R.id.ads_layout).isShown()
                && ((RecyclerView) main.findViewById(R.id.adsListView)).getChildCount() == 1));
    }

    @Test
    public void aBannerOpensItsAddress() throws Exception {
        // Gives the first seeded banner an address, so tapping it has something to open.
        host.backend.state().getAsJsonArray("banners").get(0).getAsJsonObject().addProperty("url", "https://example.org/offer");
        MainActivity main = moreTab(host);
        RecyclerView banners = main.findViewById(R.id.adsListView);
        assertTrue(host.runUntil(5000, () -> banners.getChildCount() == 1));
        tap(banners.getChildAt(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The banner opens its address as the data of the started intent.
        assertEquals("https://example.org/offer", opened.getDataString());
    }

    @Test
    public void profileRowOpensTheProfileSections() throws Exception {
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Profile");
        assertEquals("Profile", text(form.getWindow().getDecorView(), R.id.actionBarTitleView));
        // The Profile list holds six sections once it is bound.
        assertTrue(host.runUntil(5000, () -> ((RecyclerView) form.findViewById(R.id.recyclerView)).getChildCount() == 6));
        assertTrue(shows(form, "Personal info") && shows(form, "Category"));
    }

    @Test
    public void backLeavesASectionForTheListThenTheListForTheTab() throws Exception {
        ListFormActivity form = openFromDrawer(host, moreTab(host), "Profile");
        tapRow(host, form, "About me");
        MoreScreens.screen(host, form, AboutMeFragment.class);
        assertEquals("About me", text(form.getWindow().getDecorView(), R.id.actionBarTitleView));
        tap(form.findViewById(R.id.backButton));
        // The first back only removes the section fragment and leaves the activity open.
        assertTrue(host.runUntil(5000, () -> form.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null));
        assertEquals("Profile", text(form.getWindow().getDecorView(), R.id.actionBarTitleView));
        tap(form.findViewById(R.id.backButton));
        // With no section left, a second back finishes the list-form screen.
        assertTrue(form.isFinishing());
    }

    @Test
    public void rulesRowShowsTheRules() throws Exception {
        MainActivity main = moreTab(host);
        tapRow(host, main, "Rules");
        assertTrue(host.runUntilScreen(RulesActivity.class, 5000));
        assertTrue(host.runUntil(5000, () -> shows(host.current(), "Terms of use of the service.")));
    }

    @Test
    public void logOutRowSignsOutAtOnce() throws Exception {
        MainActivity main = moreTab(host);
        // Log out shows no confirmation dialog and goes straight to the login screen.
        tapRow(host, main, "Log out");
        assertTrue(host.runUntilScreen(LoginActivity.class, 5000));
        assertTrue(main.isFinishing());
        assertFalse(ServiceLocator.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void quitRowAsksFirstThenClosesTheSocketAndSignsOut() throws Exception {
        MainActivity main = moreTab(host);
        tapRow(host, main, "Quit");
        assertTrue(shows(main, main.getString(R.string.desc_log_out)));
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(host.runUntilScreen(LoginActivity.class, 5000));
        // Takes the last broadcast with this action, so earlier ones sent during the session are
        // skipped; get() throws if none was sent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "doctor.communicationAction".equals(i.getAction())).reduce((a, b) -> b).get();
        // The socket is told to close with "REJECTED" as its object.
        assertEquals("REJECTED", sent.getStringExtra("object"));
        assertFalse(ServiceLocator.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void quitDeniedStaysSignedIn() throws Exception {
        MainActivity main = moreTab(host);
        tapRow(host, main, "Quit");
        tap(dialog().findViewById(R.id.denyButton));
        // Runs the app for the full 500, so a sign-out that arrives late would still be seen.
        host.runUntil(500, () -> false);
        assertFalse(main.isFinishing());
        assertTrue(ServiceLocator.getInstance().getSession().isLoggedIn());
    }

    @Test
    public void financeButtonOpensTheFinancialSections() throws Exception {
        MainActivity main = moreTab(host);
        tap(main.findViewById(R.id.financeButton));
        assertTrue(host.runUntilScreen(ListFormActivity.class, 5000));
        ListFormActivity form = (ListFormActivity) host.current();
        assertTrue(host.runUntil(5000, () -> ((RecyclerView) form.findViewById(R.id.recyclerView)).getChildCount() == 3));
        assertTrue(shows(form, "Financial detail") && shows(form, "Turnover") && shows(form, "Factors"));
    }

    @Test
    public void priceButtonOpensTheVisitPrices() throws Exception {
        MainActivity main = moreTab(host);
        tap(main.findViewById(R.id.priceButton));
        assertTrue(host.runUntilScreen(ListFormActivity.class, 5000));
        ListFormActivity form = (ListFormActivity) host.current();
        assertTrue(MoreScreens.screen(host, form, VisitPriceFragment.class).getView().isShown());
    }

    @Test
    public void aSecondTapWithin700msIsIgnored() throws Exception {
        MainActivity main = moreTab(host);
        tap(main.findViewById(R.id.financeButton));
        View price = main.findViewById(R.id.priceButton);
        // The clock has not moved since the first tap, so this click falls inside the guard
        // window.
        price.performClick(); // at once, before the clock moves
        // Only the finance screen starts, with type TYPE_FINANCIAL; -1 would mean the intent had
        // no type.
        assertEquals(ListFormActivity.TYPE_FINANCIAL, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        // Nothing else was started, so the price click was dropped.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
