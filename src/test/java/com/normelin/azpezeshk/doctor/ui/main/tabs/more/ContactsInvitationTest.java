package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.moreTab;
import static com.normelin.azpezeshk.doctor.ui.main.tabs.more.MoreScreens.request;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.ContactsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting contacts: the More tab, told that the contacts permission is granted (DoctorPresenter's
 * checkContactsPermission answer; nothing in the app asks it yet), opens the phone's contacts;
 * the doctor ticks some and sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsInvitationTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        // Closes every screen the test opened, so no activity carries over into the next test.
        host.closeAll();
    }

    /** The phone's address book. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returns a fresh cursor on every query and ignores the selection and sort order.
         * MatrixCursor rejects a row whose length differs from the column count, so the app must
         * ask for exactly two columns: the name first, then the number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"Dr. Amini", "09121111111"});
            c.addRow(new Object[]{"Dr. Bahrami", "09122222222"});
            return c;
        }

        /**
         * Returning true lets Robolectric treat the provider as ready; writes are never used by
         * these tests.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private View contacts() throws Exception {
        // Registered before the activity launches, so every later contacts query lands here.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        MainActivity main = moreTab(host);
        ((MoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onPermissionGranted();
        // Polls until the contacts fragment fills parentView, or fails once the 5000 limit passes.
        assertTrue(host.runUntil(5000, () -> main.getSupportFragmentManager().findFragmentById(R.id.parentView) instanceof ContactsFragment));
        View v = main.getSupportFragmentManager().findFragmentById(R.id.parentView).getView();
        // Two children means both provider rows have been bound and laid out, so getChildAt(0) and
        // getChildAt(1) are safe to use.
        assertTrue(host.runUntil(5000, () -> ((RecyclerView) v.findViewById(R.id.listView)).getChildCount() == 2));
        return v;
    }

    @Test
    public void tickedContactsAreInvited() throws Exception {
        View v = contacts();
        View second = ((RecyclerView) v.findViewById(R.id.listView)).getChildAt(1);
        assertEquals("Dr. Bahrami", text(second, R.id.titleView));
        tap(second.findViewById(R.id.checkbox));
        // With two rows listed and one ticked, the counter reads total first, then ticked: "2 /
        // 1".
        assertEquals("2 / 1", text(v, R.id.counterView));
        tap(v.findViewById(R.id.sendButton));
        // Only the ticked row's number is posted; the unticked one is left out.
        assertEquals("{\"phoneNumbers\":[\"09122222222\"]}", request(host, "POST", "doctors/invite").body);
        assertTrue(host.runUntil(5000, () -> shows(host.current(), host.current().getString(R.string.title_dialog_submit_success))));
    }

    @Test
    public void sendingWithNoContactTickedIsRefused() throws Exception {
        View v = contacts();
        tap(v.findViewById(R.id.sendButton));
        assertTrue(shows(host.current(), host.current().getString(R.string.text_no_contact_selected)));
        // Runs the app for the whole 300 before checking, so a late request would have had time to
        // arrive.
        host.runUntil(300, () -> false);
        assertNull(host.backend.awaitRequest("POST", "doctors/invite", 0));
    }
}
