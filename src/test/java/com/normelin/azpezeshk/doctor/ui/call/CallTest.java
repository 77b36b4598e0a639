/*
 * Runs the call screen through whole visits under Robolectric. The main screen goes online, the
 * services it asked for are built by hand and connect to the backend, and a call starts either
 * from a queue row or from the incoming-call screen. Tests then read the signalling messages the
 * app sent through sent(), push server messages with backend.push or pushEnd, and check the
 * screen's views, dialogs, finishing state and result code. Setup resets the socket service's
 * static fields, because statics outlive one test in the same JVM. Teardown hangs up any open call
 * before closing screens, destroying services and resetting the backend.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import static com.normelin.azpezeshk.doctor.AppHost.click;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivity;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketService;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.StandInBackend;

/**
 * The video visit: started from a queue row's start button or answered on the incoming-call screen, signalled
 * through the app's socket service to the stand-in's signalling side (WebRTC media is a plain stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final AppHost host = new AppHost();
    /**
     * Service controllers keyed by class name, in first-start order. A repeated start intent for
     * the same class reuses its controller, and teardown destroys each one once.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * The host's backend, kept in a field after signIn so the tests can reach it directly.
     */
    private StandInBackend backend;
    /**
     * Set by startFromQueue or by the answering test; when set, teardown presses its exit button.
     */
    private CallActivity call;

    @Before
    public void signIn() throws Exception {
        host.signIn();
        backend = host.backend;
        // Camera and microphone are granted up front, so the call and incoming screens pass their
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a new app process: the socket service's static state at its start values
        ReflectionHelpers.setStaticField(SocketService.class, "isRegistered", false);
        // false and 0 are the fields' start values; without this reset, a previous test's values
        // in the same JVM would carry over into this one.
        ReflectionHelpers.setStaticField(SocketService.class, "visitSlug", 0);
    }

    /** Hangs up a call left open (its timers would run on), closes the screens, stops the services and closes their sockets. */
    @After
    public void stopServices() {
        // The open call is hung up first, while its screen still exists, and the backend is reset
        // only after every service is destroyed.
        if (call != null) call.findViewById(R.id.exitButton).performClick();
        host.closeAll();
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        backend.reset();
    }

    /** Starts, as Android would, the services the app asked for (one instance each). */
    @SuppressWarnings("unchecked")
    private void startServices() throws ClassNotFoundException {
        Intent next;
        // Drains every service start the app has queued, in order; online() only peeked to learn
        // that at least one had arrived.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            // Only the first intent for a class creates the service. Later ones reach the same
            // instance as new start commands, the way Android keeps a single instance per service.
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create());
            // withIntent swaps in this start's intent before onStartCommand runs, so each start
            // sees its own extras.
            services.get(name).withIntent(next).startCommand(0, 1);
        }
    }

    /** The main screen, online: its socket service is connected to the stand-in. */
    private MainActivity online() throws Exception {
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The service start may come some time after launch, so this waits up to 5000 ms for one
        // to be queued before draining.
        host.runUntil(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        startServices();
        // 8000 ms, longer than the other waits, to cover building the services and connecting the
        // socket.
        assertTrue(backend.awaitSocket(8000));
        return main;
    }

    /** Taps the start button of the patient's queue row and waits for the call screen. */
    private CallActivity startFromQueue(String patient) throws Exception {
        MainActivity main = online();
        RecyclerView queue = main.findViewById(R.id.listView);
        // Waits for both the patient's row and the expected doctor name in nameView2, so the queue
        // and the profile have both loaded before the tap.
        assertTrue(host.runUntil(5000, () -> row(queue, patient) != null && "Sara Rahimi".equals(AppHost.text(main, R.id.nameView2))));
        click(row(queue, patient).findViewById(R.id.startButton));
        assertTrue(host.runUntilScreen(CallActivity.class, 3000));
        // Also stores the screen in call, which the helpers and teardown use.
        return call = (CallActivity) host.current();
    }

    /** A call from the queue, once the peers are connected (the app reported ENGAGED). */
    private CallActivity connected() throws Exception {
        startFromQueue("Ali Karimi");
        // awaitSocketMessage is polled with a zero timeout inside runUntil, so the 8000 ms bound
        // comes from runUntil alone.
        assertTrue(host.runUntil(8000, () -> backend.awaitSocketMessage("ENGAGED", 0) != null));
        return call;
    }

    /** The message of that type the app sent that the matcher accepts, once it has come. */
    private JsonObject sent(String type, java.util.function.Predicate<JsonObject> matches) {
        // A one-element array lets the lambda hand the match out.
        JsonObject[] found = new JsonObject[1];
        assertTrue(type + " not sent", host.runUntil(5000, () -> {
            // Every poll rescans all sent messages and reassigns found[0], so the last matching
            // message in the list is the one returned.
            for (JsonObject m : backend.socketMessages())
                if (type.equals(m.get("type").getAsString()) && matches.test(m)) found[0] = m;
            return found[0] != null;
        }));
        return found[0];
    }

    private static Dialog dialog() {
        // The most recent dialog shown by any screen, or null; it may still be a dialog from
        // earlier in the test.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startingAVisitFromTheQueueCallsThePatient() throws Exception {
        startFromQueue("Ali Karimi");
        assertEquals("Ali Karimi", ((TextView) call.findViewById(R.id.tvFriendName)).getText().toString());
        JsonObject attended = sent("ATTENDED", m -> true);
        assertEquals(101, attended.get("slug").getAsInt());
        // The slug is the visit, 101; from is the doctor's slug.
        assertEquals("doc-1", attended.get("from").getAsString()); // the seeded doctor's slug
        assertEquals("stand-in offer", sent("OFFER", m -> true).get("payload").getAsString());
        assertNotNull(sent("CANDIDATE", m -> true));
        assertNotNull(sent("ENGAGED", m -> true));
        // The GET for visit request 101 shows that the call screen fetched the visit's details.
        assertNotNull(backend.awaitRequest("GET", "eclinic/visit-request/101", 3000));
    }

    @Test
    public void answeringOnTheIncomingCallScreen() throws Exception {
        online();
        // the phone's ringtone, which the incoming-call screen plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // what the socket service starts for a patient's call (SocketService.initLocalInComingCall)
        Intent incoming = new Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity.class)
                .putExtra("senderId", "doc-1").putExtra("localID", "pat-1").putExtra("object", 101);
        IncomingCallActivity screen = host.launch(IncomingCallActivity.class, incoming);
        // A non-empty caller name shows the screen has loaded the visit, so the accept button is
        // ready.
        assertTrue(host.runUntil(3000, () -> ((TextView) screen.findViewById(R.id.tvCallerName)).length() > 0));
        click(screen.findViewById(R.id.btnAcceptCall));
        assertTrue(host.runUntilScreen(CallActivity.class, 3000));
        call = (CallActivity) host.current();
        // Answering sends RECEIVED for visit 101, then an ANSWER, then ENGAGED once the peers
        // connect.
        assertEquals(101, sent("RECEIVED", m -> true).get("slug").getAsInt());
        assertEquals("stand-in answer", sent("ANSWER", m -> true).get("payload").getAsString());
        assertNotNull(sent("ENGAGED", m -> true));
    }

    @Test
    public void hangingUpBeforeTheAnswerRejectsTheCall() throws Exception {
        startFromQueue("Ali Karimi");
        // Ending before ENGAGED sends REJECTED and closes the screen. Ending a connected call
        // instead sends COMPLETED and shows the end view, as the save-for-later test shows.
        click(call.findViewById(R.id.btnEndCallP));
        assertNotNull(sent("REJECTED", m -> m.get("slug").getAsInt() == 101));
        assertTrue(host.runUntil(2000, call::isFinishing));
    }

    @Test
    public void thePatientHangingUpShowsTheEndScreen() throws Exception {
        connected();
        backend.pushEnd(101);
        // completeButton appears only once the end view is shown. The screen stays open so the
        // doctor can sign the visit.
        assertTrue(host.runUntil(3000, () -> call.findViewById(R.id.completeButton) != null));
        assertTrue(!call.isFinishing());
    }

    @Test
    public void endingTheCallAndSavingForLaterSignsTheVisit() throws Exception {
        connected();
        click(call.findViewById(R.id.btnEndCallP));
        assertNotNull(sent("COMPLETED", m -> m.get("slug").getAsInt() == 101));
        // A fixed 300 ms run whose condition is never true, giving the end view time to appear
        // before saveLaterButton is looked up.
        host.runUntil(300, () -> false);
        click(call.findViewById(R.id.saveLaterButton));
        StandInBackend.Received sign = backend.awaitRequest("PUT", "eclinic/status-visit", 3000);
        // Saving for later signs visit 101 as PendingVisit through PUT eclinic/status-visit, and
        // then the screen finishes.
        assertEquals("PendingVisit", sign.json.getAsJsonObject().get("status").getAsString());
        assertEquals(101, sign.json.getAsJsonObject().get("visitSlug").getAsInt());
        assertTrue(host.runUntil(3000, call::isFinishing));
    }

    @Test
    public void theDrawerOpensTheVisitDetailsAndPausesVideo() throws Exception {
        connected();
        click(call.findViewById(R.id.menuButton));
        // These fixed 1000 ms runs with a never-true condition give the drawer and the details
        // fragment time to show.
        host.runUntil(1000, () -> false);
        RecyclerView drawer = call.findViewById(R.id.recyclerView);
        click(drawer.findViewHolderForAdapterPosition(0).itemView);
        host.runUntil(1000, () -> false);
        assertTrue(shows(call.findViewById(R.id.fragment_container), "Headache"));
        // Opening the visit details pauses the doctor's video with VIDEO_MUTE true, and going back
        // resumes it with VIDEO_MUTE false.
        assertNotNull(sent("VIDEO_MUTE", m -> m.get("payload").getAsBoolean()));
        call.onBackPressed();
        assertNotNull(sent("VIDEO_MUTE", m -> !m.get("payload").getAsBoolean()));
    }

    @Test
    public void theMicCameraAndSwitchCameraButtons() throws Exception {
        connected();
        click(call.findViewById(R.id.btnVoiceP));
        assertNotNull(sent("MIC_MUTE", m -> m.get("payload").getAsBoolean()));
        // The mic button reflects its muted state through isSelected.
        assertTrue(call.findViewById(R.id.btnVoiceP).isSelected());
        click(call.findViewById(R.id.btnCameraP));
        assertNotNull(sent("VIDEO_MUTE", m -> m.get("payload").getAsBoolean()));
        Object capturer = ReflectionHelpers.getField(call, "videoCapturer");
        // The capturer is read by reflection. Its deviceName is the front camera at first and the
        // back camera after the switch button.
        assertEquals("Camera 1, Facing front", ReflectionHelpers.getField(capturer, "deviceName"));
        click(call.findViewById(R.id.btnChangeCamP));
        assertEquals("Camera 0, Facing back", ReflectionHelpers.getField(capturer, "deviceName"));
    }

    @Test
    public void thePatientMutingShowsItsIcon() throws Exception {
        connected();
        // A MIC_MUTE push with payload true from the patient's side is expected to make micLayout
        // visible.
        backend.push("MIC_MUTE", 101, true);
        assertTrue(host.runUntil(3000, () -> call.findViewById(R.id.micLayout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aBusyPatientEndsTheCallAfterTheNotice() throws Exception {
        startFromQueue("Ali Karimi");
        backend.push("BUSY", 101, "The patient is in another call");
        // Waits for the busy notice text in the latest showing dialog. Accepting it finishes the
        // screen with RESULT_OK.
        assertTrue(host.runUntil(5000, () -> dialog() != null && dialog().isShowing() && shows(dialog().getWindow().getDecorView(), "The patient is in another call")));
        click(dialog().findViewById(R.id.acceptButton));
        assertTrue(host.runUntil(2000, call::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
    }

    @Test
    public void aSignallingErrorIsShown() throws Exception {
        startFromQueue("Ali Karimi");
        // An ERROR with any other text is shown in a dialog, and the call stays open.
        backend.push("ERROR", 101, "The visit was cancelled");
        assertTrue(host.runUntil(3000, () -> dialog() != null && dialog().isShowing() && shows(dialog().getWindow().getDecorView(), "The visit was cancelled")));
        assertTrue(!call.isFinishing());
    }

    @Test
    public void anUnknownTypeErrorClosesTheCallQuietly() throws Exception {
        startFromQueue("Ali Karimi");
        // This exact ERROR text finishes the call screen with RESULT_CANCELED instead of showing
        // it.
        backend.push("ERROR", 101, "Type not definition");
        assertTrue(host.runUntil(3000, call::isFinishing));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call).getResultCode());
    }
}
