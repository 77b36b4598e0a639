/*
 * Starts IncomingCallActivity directly with the extras the socket service would give it, then
 * drives its buttons and checks where each path leads. Accepting is seen through the CallActivity
 * that AppHost launches. Rejecting is seen through a SocketModel broadcast on
 * doctor.requestAction. The patient hanging up is simulated by sending an ENDED SocketModel on
 * doctor.responseAction. The caller's name comes from the backend's invoice for visit 101, so
 * tests that depend on it wait for it first.
 */
package com.normelin.azpezeshk.doctor.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivity;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver.Actions;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;
import com.normelin.azpezeshk.doctor.ui.login.LoginScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The incoming-call screen, started with the extras the socket service gives it (the patient as
 * senderId, the doctor as localID, the visit as object).
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    private final Application app = RuntimeEnvironment.getApplication();
    private IncomingCallActivity screen;

    @Before
    public void ring() throws Exception {
        host.signIn();
        // the device's ringtone, which the screen plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppHost.resetClickGuard();
        // "object" is an int extra. The screen is expected to use it as the visit id, asking for
        // its invoice and sending it in the reject message.
        screen = host.launch(IncomingCallActivity.class, new Intent(app, IncomingCallActivity.class)
                .putExtra("senderId", "pat-1").putExtra("localID", "doc-1").putExtra("object", 101));
    }

    private void tap(int id) {
        // Same sequence as the insurance dialogs: pause, drain, click, drain, without moving the
        // clock.
        LoginScreen.pause();
        host.runUntil(0, () -> true);
        screen.findViewById(id).performClick();
        host.runUntil(0, () -> true);
    }

    /** Waits until the caller, from the visit's invoice, is shown. */
    private boolean showsCaller() {
        TextView caller = screen.findViewById(R.id.tvCallerName);
        // Polls for up to 5 s for the caller name that the backend's invoice for visit 101 gives.
        return host.runUntil(5000, () -> caller.getText().toString().equals("Sara Rahimi"));
    }

    @Test
    public void showsTheCallerOfTheVisit() {
        // The screen must ask for the invoice of the visit it was started with.
        assertTrue(host.backend.awaitRequest("GET", "eclinic/invoice/101", 5000) != null);
        assertTrue(showsCaller());
    }

    @Test
    public void acceptingOpensTheCallScreenToAnswer() {
        // Waits for the caller first, so the accept tap comes after the screen has its visit data.
        assertTrue(showsCaller());
        tap(R.id.btnAcceptCall);
        assertTrue(host.runUntilScreen(CallActivity.class, 5000));
        Intent call = host.current().getIntent();
        // CallActivity must be told to answer, and must get the visit id and the patient from the
        // incoming screen's extras.
        assertEquals("answer", call.getStringExtra("action"));
        assertEquals(101, call.getIntExtra("id", 0));
        assertEquals("pat-1", call.getStringExtra("senderId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rejectingTellsThePatientAndCloses() {
        // Catches what the screen asks the socket service to send; the list is safe to read while
        // the receiver adds to it.
        List<SocketModel> requests = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add((SocketModel) intent.getSerializableExtra("model"));
            }
        }, new IntentFilter("doctor.requestAction"), Context.RECEIVER_NOT_EXPORTED);
        tap(R.id.btnRejectCall);
        assertTrue(host.runUntil(2000, () -> !requests.isEmpty()));
        SocketModel reject = requests.get(0);
        // The reject message must name the visit (101) and address the patient who called
        // ("pat-1").
        assertEquals("REJECTED", reject.type);
        assertEquals(101, reject.slug);
        assertEquals("pat-1", reject.to);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callEndedByThePatientClosesTheScreen() {
        // setPackage limits the broadcast to this app's receivers. The ENDED model names the same
        // visit and both sides.
        app.sendBroadcast(new Intent("doctor.responseAction").setPackage(app.getPackageName())
                .putExtra("model", new SocketModel(Actions.ENDED, 101, "pat-1", "doc-1", null)));
        // Hearing the call ended, the screen must finish within 2 s.
        assertTrue(host.runUntil(2000, () -> screen.isFinishing()));
    }
}
