/*
 * Drives ClubActivity under Robolectric against the backend that host.signIn() prepares before
 * every test and that leave() closes after it, checking the score header, the four tabs and the
 * FAQ dialog. Each test calls open(), which launches the activity into the shared club field and
 * polls until the seeded score of 120 and the "Book voucher" row are both on screen. tab() and
 * list() then look fragments up in that activity's fragment manager. dialog() always returns the
 * latest dialog shown, so each call must come right after the click that opened the dialog wanted.
 */
package com.normelin.azpezeshk.doctor.ui.club;

import static com.normelin.azpezeshk.doctor.AppHost.click;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.club.tabs.history.HistoryFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.invitation.InvitationFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.rewardComplete.RewardCompleteFragment;
import com.normelin.azpezeshk.doctor.ui.club.tabs.rewards.RewardFragment;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubs.backend.StandInBackend;

/** The points club, opened from the More tab's drawer: score, rewards, used rewards, invitation, referrals, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    /**
     * One host per test instance; leave() closes whatever it launched so activities do not carry
     * over into the next test.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    /**
     * Set by open(); every helper below reads it, so they work only after open() has run, and a
     * second open() replaces it.
     */
    private ClubActivity club;

    @Before
    public void signIn() throws Exception {
        host.signIn();
    }

    /** Opens the club with the intent MoreFragment builds and waits for the score and the rewards. */
    private ClubActivity open() {
        club = host.launch(ClubActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class));
        // Polled for up to 5 s; it passes only once the reward row and the exact score text 120
        // are both present, so every test starts from the seeded score rather than a half-loaded
        // screen.
        assertTrue(host.runUntil(5000, () -> row(list(RewardFragment.class), "Book voucher") != null
                && "120".equals(((TextView) club.findViewById(R.id.scoreView)).getText().toString())));
        return club;
    }

    private <T extends Fragment> T tab(Class<T> type, int position) {
        ((ViewPager) club.findViewById(R.id.viewPager)).setCurrentItem(position);
        // A condition that is never true makes this spend the whole 300 ms, giving the pager time
        // to create and attach the page's fragment before the search below.
        host.runUntil(300, () -> false);
        // Returns the first attached fragment of the requested type, or null if the pager has not
        // created it.
        for (Fragment f : club.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        // Only a fragment that already has a view is used, so this yields null while the tab is
        // still being built; callers poll it inside runUntil.
        for (Fragment f : club.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.listView);
        return null;
    }

    private Dialog dialog() {
        // This is whichever dialog was shown last, not necessarily the one a caller expects.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openingTheClubShowsScoreAndRewards() {
        open();
        // The rewards are fetched with this request; awaitRequest gives null if it was not seen
        // within 1 s.
        assertNotNull(host.backend.awaitRequest("GET", "general/doctor-gift", 1000));
        // With a score of 120, Book voucher is affordable and Conference ticket is not, and each
        // row must say so in its own text.
        assertTrue(host.runUntil(3000, () -> shows(row(list(RewardFragment.class), "Book voucher"), "Your score is enough for this reward.")
                && shows(row(list(RewardFragment.class), "Conference ticket"), "You need more score for this reward.")));
    }

    @Test
    public void welcomeShowsOnTheFirstVisitOnly() {
        open();
        assertNotNull(club.findViewById(R.id.clubButton));
        // Tapping the welcome button must remove it; the second open() then checks that the
        // dismissal is remembered by a fresh activity, not just hidden in this one.
        click(club.findViewById(R.id.clubButton));
        host.runUntil(300, () -> false);
        assertNull(club.findViewById(R.id.clubButton));
        open();
        assertNull(club.findViewById(R.id.clubButton));
    }

    @Test
    public void redeemingARewardSpendsTheScore() {
        open();
        click(row(list(RewardFragment.class), "Book voucher"));
        // The first accept acts on the reward's dialog and the second on the dialog that it opens;
        // dialog() is read again in between because the latest dialog has changed.
        click(dialog().findViewById(R.id.acceptButton));
        click(dialog().findViewById(R.id.acceptButton));
        assertNotNull(host.backend.awaitRequest("POST", "users/referral/accept/gift-1", 3000));
        // The redeemed reward costs 100 points, so the score drops from 120 to 20.
        assertTrue(host.runUntil(3000, () -> "20".equals(((TextView) club.findViewById(R.id.scoreView)).getText().toString())));
        assertTrue(shows(dialog().getWindow().getDecorView(), "Reward received"));
        // At 20 points the same reward is no longer affordable, so its row switches to the locked
        // text.
        assertTrue(host.runUntil(3000, () -> shows(row(list(RewardFragment.class), "Book voucher"), "You need more score for this reward.")));
    }

    @Test
    public void lockedRewardCannotBeRedeemed() {
        open();
        click(row(list(RewardFragment.class), "Conference ticket"));
        assertFalse(dialog().findViewById(R.id.acceptButton).isEnabled());
    }

    @Test
    public void refusedRedeemShowsTheServerMessage() {
        open();
        // The backend's score is lowered only after the screen has shown 120, so the app still
        // lets the redeem go ahead and the server's refusal is what reaches the dialog.
        host.backend.state().getAsJsonObject("score").addProperty("my_score", 50);
        click(row(list(RewardFragment.class), "Book voucher"));
        click(dialog().findViewById(R.id.acceptButton));
        click(dialog().findViewById(R.id.acceptButton));
        assertTrue(host.runUntil(3000, () -> dialog().isShowing() && shows(dialog().getWindow().getDecorView(), "not enough score")));
    }

    @Test
    public void usedRewardsTabListsRedeemedRewards() {
        // A used-reward record for gift-1 is seeded before open() so that the used-rewards tab
        // finds it on its first load.
        JsonObject used = JsonParser.parseString("{\"reward_slug\":\"gift-1\",\"score\":100,\"timeCreated\":\"2024-05-02T10:00:00.000\","
                + "\"reward_details\":{\"slug\":\"gift-1\",\"title\":\"Book voucher\",\"description\":\"A voucher for books\",\"score\":100}}").getAsJsonObject();
        host.backend.state().getAsJsonArray("usedRewards").add(used);
        open();
        tab(RewardCompleteFragment.class, 1);
        assertTrue(host.runUntil(3000, () -> row(list(RewardCompleteFragment.class), "Book voucher") != null));
        click(row(list(RewardCompleteFragment.class), "Book voucher"));
        // A used reward's dialog hides its accept button (INVISIBLE, so it keeps its space)
        // instead of offering the redeem again.
        assertEquals(View.INVISIBLE, dialog().findViewById(R.id.acceptButton).getVisibility());
    }

    @Test
    public void historyTabListsTheReferredVisits() {
        open();
        tab(HistoryFragment.class, 3);
        // Opening the history tab must ask for the first page of referrals.
        StandInBackend.Received asked = host.backend.awaitRequest("GET", "users/referral/list", 3000);
        assertEquals("1", asked.url.queryParameter("page_number"));
        assertTrue(host.runUntil(3000, () -> row(list(HistoryFragment.class), "20") != null));
    }

    @Test
    public void inviteTabCopiesTheDoctorsCode() {
        // the club is opened from the main screen, which has loaded the doctor's profile
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The club reads the doctor's code from the profile that the main screen loads, so the
        // test waits for that profile's name before opening the club.
        assertTrue(host.runUntil(5000, () -> "Sara Rahimi".equals(AppHost.text(main, R.id.nameView2))));
        open();
        InvitationFragment invite = tab(InvitationFragment.class, 2);
        String code = "doc-1"; // the seeded doctor's slug
        assertEquals(code, ((TextView) invite.getView().findViewById(R.id.codeView)).getText().toString());
        click(invite.getView().findViewById(R.id.copyButton));
        // The copy button must put exactly the shown code on the clipboard, as the first item of
        // its primary clip.
        ClipboardManager clipboard = (ClipboardManager) club.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void faqDialogListsTheQuestionsAndOpensAnAnswer() {
        open();
        // The questions button is tapped only after the presenter holds the FAQs, so the dialog
        // opens with them already loaded.
        assertTrue(host.runUntil(3000, () -> !club.getPresenter().getFaqs().isEmpty()));
        click(club.findViewById(R.id.questionButton));
        host.runUntil(300, () -> false);
        RecyclerView faqs = dialog().findViewById(R.id.listView);
        View question = row(faqs, "How do I earn points?");
        assertNotNull(question);
        question.performClick();
        // After the question is tapped and 500 ms have passed, its answer view must be visible.
        host.runUntil(500, () -> false);
        assertEquals(View.VISIBLE, question.findViewById(R.id.answerView).getVisibility());
    }
}
