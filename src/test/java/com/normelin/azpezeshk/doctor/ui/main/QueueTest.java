/*
 * Exercises the Queue tab of the main screen: listing waiting visits, rejecting one with a chosen
 * reason, refused rejections, the chat and details buttons, and refreshing the list by button, by
 * broadcast and over the socket. queueWithReasons waits until both the rows and the rejection
 * reasons have arrived, because the tests then pick a reason by its position in the dialog list.
 * Tests that change server state do so after the first rows are shown, so the first load still
 * sees the seed. After that they wait on adapter counts or recorded requests.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.rows;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketService;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import app.presenter.BaseFragment;
import app.presenter.DoctorPresenter;
import stubs.backend.StandInBackend;

/** The Queue tab: the patients waiting, rejecting a visit with a reason, a visit's chat and invoice. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    /**
     * JUnit 4 makes a new instance per test method, so no two tests share a host.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        host.closeAll();
    }

    /** The queue, once the reasons a visit can be rejected for have come too (the chooser lists them). */
    private RecyclerView queueWithReasons(MainActivity main) throws ReflectiveOperationException {
        // Waits for the two seeded queue rows before looking at the presenter.
        RecyclerView list = rows(host, main, 2);
        // The presenter is a private field declared on BaseFragment, so it is looked up on that
        // class and read from the fragment in the container.
        Field presenter = BaseFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Object queue = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The reasons come by their own request, so their list is polled until it is no longer
        // empty; a reflection failure ends the test as an AssertionError.
        assertTrue(host.runUntil(5000, () -> {
            try {
                return !((DoctorPresenter) presenter.get(queue)).getSpinnerItems().isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        return list;
    }

    @Test
    public void queueShowsTheWaitingPatients() throws Exception {
        MainActivity main = start(host);
        RecyclerView list = rows(host, main, 2);
        // Rows follow the server's queue order; the test checks the first row's title and the
        // second row's complaint.
        assertEquals("Ali Karimi", text(list.getChildAt(0), R.id.titleView));
        assertEquals("Rash", text(list.getChildAt(1), R.id.descView));
    }

    @Test
    public void rejectingWithAReasonCancelsTheVisitAndDropsItsRow() throws Exception {
        MainActivity main = start(host);
        RecyclerView list = queueWithReasons(main);
        tap(list.getChildAt(0).findViewById(R.id.rejectButton));
        Dialog chooser = dialog();
        ((ListView) chooser.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.radioButton).performClick();
        tap(chooser.findViewById(R.id.acceptButton));
        StandInBackend.Received put = host.backend.awaitRequest("PUT", "eclinic/status-visit", 5000);
        // The body is compared as one whole string, so the key order is fixed: status, then the
        // cause of the second choice, then visitSlug 101 of the first row.
        assertEquals("{\"status\":\"CancelVisit\",\"rejectCause\":\"not-related\",\"visitSlug\":101}", put.body);
        // The rejected row leaves the list, so the count goes from 2 to 1 and the second patient
        // moves to the top.
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 1));
        assertEquals("Mina Sadeghi", text(list.getChildAt(0), R.id.titleView));
    }

    @Test
    public void acceptingNoReasonCancelsNothing() throws Exception {
        MainActivity main = start(host);
        tap(queueWithReasons(main).getChildAt(0).findViewById(R.id.rejectButton));
        // Accepts the dialog without having chosen any reason.
        tap(dialog().findViewById(R.id.acceptButton));
        // The condition never holds, so this call only lets the app run for 500 ms, long enough
        // for any request to be sent.
        host.runUntil(500, () -> false);
        // A timeout of 0 checks the recorded requests without waiting; null means no status change
        // was sent.
        assertNull(host.backend.awaitRequest("PUT", "eclinic/status-visit", 0));
    }

    @Test
    public void aRefusedCancellationShowsTheServersMessage() throws Exception {
        MainActivity main = start(host);
        RecyclerView list = queueWithReasons(main);
        // The row is still on screen, so its reject button can be tapped, but the server will
        // refuse the change.
        host.backend.state().getAsJsonArray("visits").remove(0); // visit 101 is gone from the server
        tap(list.getChildAt(0).findViewById(R.id.rejectButton));
        Dialog chooser = dialog();
        ((ListView) chooser.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.radioButton).performClick();
        tap(chooser.findViewById(R.id.acceptButton));
        // The error dialog must show the server's message text.
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(main, "Client Error")));
        // A refused cancellation leaves both rows in place.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void chatButtonOpensTheVisitsChat() throws Exception {
        MainActivity main = start(host);
        tap(rows(host, main, 2).getChildAt(1).findViewById(R.id.chatButton));
        // Robolectric does not launch the next activity; it records the intent, which is read back
        // here.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The second row belongs to visit 102, which is passed under the key "id".
        assertEquals(102, chat.getIntExtra("id", 0));
    }

    @Test
    public void detailsButtonLoadsTheInvoiceAndOpensTheVisit() throws Exception {
        MainActivity main = start(host);
        tap(rows(host, main, 2).getChildAt(0).findViewById(R.id.actionButton));
        // The invoice is requested before the details screen opens.
        assertNotNull(host.backend.awaitRequest("GET", "eclinic/invoice/101", 5000));
        assertTrue(host.runUntilScreen(HistoryDetailsActivity.class, 5000));
        Intent opened = host.current().getIntent();
        // Opening from the queue passes type 2, and passes the visit itself as a serialized model
        // under "model".
        assertEquals(2, opened.getIntExtra("type", 0));
        assertEquals(101, ((VisitModel.ResultModel) opened.getSerializableExtra("model")).getVisitSlug());
        assertEquals(View.GONE, host.current().findViewById(R.id.chartButton).getVisibility()); // nothing to prescribe yet
        // A queue visit hides the download button as well as the chart button.
        assertEquals(View.GONE, host.current().findViewById(R.id.downloadButton).getVisibility());
    }

    @Test
    public void refreshButtonAsksForTheQueueAgain() throws Exception {
        MainActivity main = start(host);
        rows(host, main, 2);
        // pushJoin(91) changes the backend before the refresh; the list is expected to show three
        // rows only after the button asks for the queue again.
        host.backend.pushJoin(91);
        tap(main.findViewById(R.id.refreshButton));
        // rows waits for three rows, and the count check makes sure no more arrived.
        assertEquals(3, rows(host, main, 3).getAdapter().getItemCount());
    }

    @Test
    public void aPatientJoiningByPushReloadsTheQueue() throws Exception {
        MainActivity main = start(host);
        rows(host, main, 2);
        // Visit 103 is added to the server after the first load, so it can only appear through a
        // reload.
        host.backend.state().getAsJsonArray("visits").add(JsonParser.parseString("{\"visitSlug\": 103, \"patientSlug\": \"pat-3\","
                + " \"status\": \"queue\", \"visitType\": \"Chat\", \"illness\": \"Cough\", \"timeCreated\": \"2024-05-01T10:00:00.000\"}"));
        // setPackage limits delivery of the broadcast to receivers in this app.
        Intent join = new Intent("join.azpezeshk.doctor.firebase").setPackage(main.getPackageName());
        main.sendBroadcast(join);
        // The new visit is placed last, at index 2.
        assertEquals("Cough", text(row(rows(host, main, 3), 2), R.id.descView));
    }

    @Test
    public void aPatientJoiningOverTheSocketIsAddedToTheQueue() throws Exception {
        MainActivity main = start(host);
        RecyclerView list = rows(host, main, 2);
        // Robolectric records the services the app starts without running them, so the test takes
        // this intent and runs the service itself.
        Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the main screen brought the doctor online
        assertEquals(SocketService.class.getName(), online.getComponent().getClassName());
        // Calling create and then startCommand, with flags 0 and start id 1, runs the service as
        // the system would on a start request.
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, online).create().startCommand(0, 1);
        // The push below is sent only after the backend reports a socket within 5 s.
        assertTrue(host.backend.awaitSocket(5000));
        // pushJoin must report 1; the list then grows from 2 to 3 rows, with visit 91's complaint
        // at index 2.
        assertEquals(1, host.backend.pushJoin(91));
        assertTrue(host.runUntil(5000, () -> list.getAdapter().getItemCount() == 3));
        assertEquals("Back pain", text(row(list, 2), R.id.descView));
        // Destroyed here so that the service does not keep running past this test.
        socket.destroy();
    }

    @Test
    public void withoutConnectionTheQueueSaysSo() throws Exception {
        MainActivity main = start(host);
        rows(host, main, 2);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.refreshButton));
        // Checked at once, without waiting: the message must appear directly after the tap.
        assertTrue(shows(main, main.getString(R.string.no_internet_connection)));
        // Only the load at start may reach the backend; refreshing while offline must not send a
        // second queue request.
        assertFalse(host.backend.requests().stream().filter(r -> r.path.equals("eclinic/visit-queue")).count() > 1);
    }
}
