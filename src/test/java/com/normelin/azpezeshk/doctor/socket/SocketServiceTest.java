/*
 * Drives the background SocketService under Robolectric against the backend's socket end. It
 * checks what the service tells the screens and what it sends to the server. The @Before signs in
 * and registers two receivers that collect status broadcasts and passed-on models into lists, and
 * the helpers poll those lists through host.runUntil. start builds the service, runs one start
 * command and waits for both the backend socket and a CONNECTED status. Screens speak to the
 * service by broadcasts on doctor.communicationAction and doctor.requestAction, which tell and the
 * request test imitate. After each test, a service that was built is told DISCONNECTED before it
 * is destroyed.
 */
package com.normelin.azpezeshk.doctor.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.socket.utilities.ReStarter;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver.Actions;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The background socket service: connecting to the signalling server and passing its messages on. */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {
    private final AppHost host = new AppHost();
    /**
     * Every receiver in this test is registered on the Robolectric application, and every
     * broadcast is sent through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** What the service tells the screens: doctor.socketChecker (status) and doctor.responseAction (every message). */
    private final List<Intent> checks = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let the polling predicates stream over a snapshot while the receivers
     * keep adding entries.
     */
    private final List<SocketModel> responses = new CopyOnWriteArrayList<>();
    /**
     * Stays null until a service is built, so disconnect skips the service teardown for tests that
     * never build one.
     */
    private ServiceController<SocketService> service;

    @Before
    public void listen() throws Exception {
        // Signing in first gives the service a session token in preferences to connect with.
        host.signIn();
        // RECEIVER_NOT_EXPORTED means only broadcasts from the app itself reach these receivers.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checks.add(intent);
            }
        }, new IntentFilter("doctor.socketChecker"), Context.RECEIVER_NOT_EXPORTED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                responses.add((SocketModel) intent.getSerializableExtra("model"));
            }
        }, new IntentFilter("doctor.responseAction"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void disconnect() {
        if (service != null) {
            // DISCONNECTED is sent while the service is still alive to receive it; destroy comes
            // only afterwards.
            tell(Actions.DISCONNECTED);
            service.destroy();
        }
        host.closeAll();
    }

    /** Starts the service with the intent the app starts it with, and waits until it is connected. */
    private void start(Intent intent) {
        // create() then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and start
        // id 1, as a startService call would.
        service = Robolectric.buildService(SocketService.class, intent).create().startCommand(0, 1);
        assertTrue(host.backend.awaitSocket(5000));
        assertNotNull(checked(Actions.CONNECTED));
    }

    private void start() {
        start(new Intent(app, SocketService.class));
    }

    /** Waits for the service's status broadcast of that action. */
    private Intent checked(Actions action) {
        // The result of runUntil is ignored. After a timeout the stream finds nothing and returns
        // null, so each caller asserts non-null itself. Statuses are matched by the action's
        // toString in the "object" extra.
        host.runUntil(5000, () -> checks.stream().anyMatch(i -> action.toString().equals(i.getStringExtra("object"))));
        return checks.stream().filter(i -> action.toString().equals(i.getStringExtra("object"))).findFirst().orElse(null);
    }

    private SocketModel passedOn(Actions type) {
        // Works like checked, but matches the type field of the models passed on through
        // doctor.responseAction.
        host.runUntil(5000, () -> responses.stream().anyMatch(m -> m.type.equals(type.toString())));
        return responses.stream().filter(m -> m.type.equals(type.toString())).findFirst().orElse(null);
    }

    /** A screen's word to the service (doctor.communicationAction). */
    private void tell(Actions action) {
        // setPackage makes the broadcast explicit to this app, so it reaches the receivers
        // registered as not exported.
        app.sendBroadcast(new Intent("doctor.communicationAction").setPackage(app.getPackageName()).putExtra("object", action.toString()));
        // A condition that already holds gives the host a single pass, so the broadcast is handled
        // before the test goes on.
        host.runUntil(0, () -> true);
    }

    @Test
    public void mainScreenStartsTheServiceWhichConnectsWithTheSessionToken() {
        host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Robolectric records the service start instead of running it, so the test builds the
        // service from that very intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SocketService.class.getName(), started.getComponent().getClassName());
        start(started);
        assertEquals("SET_DOCTOR", passedOn(Actions.SET_DOCTOR).type);
    }

    @Test
    public void patientJoiningTheQueueReachesTheScreens() {
        start();
        // Has the backend push a queue join for visit slug 101; the status broadcast carries it as
        // a SocketModel under "model".
        host.backend.pushJoin(101);
        Intent join = checked(Actions.JOIN);
        assertNotNull(join);
        SocketModel model = (SocketModel) join.getSerializableExtra("model");
        assertEquals(101, model.slug);
    }

    @Test
    public void incomingCallOfferIsPassedToTheCallScreen() {
        start();
        host.backend.pushIncomingCall(101);
        SocketModel offer = passedOn(Actions.OFFER);
        assertNotNull(offer);
        assertEquals(101, offer.slug);
        // The payload is SDP offer text, and an SDP description always begins with "v=0".
        assertTrue(String.valueOf(offer.payload).startsWith("v=0"));
    }

    @Test
    public void endedCallIsReportedWithItsVisit() {
        start();
        host.backend.pushEnd(101);
        Intent ended = checked(Actions.ENDED);
        assertNotNull(ended);
        // The visit slug comes back as the int extra "object2". The default of 0 would mean the
        // extra was missing.
        assertEquals(101, ended.getIntExtra("object2", 0));
        assertNotNull(passedOn(Actions.ENDED));
        tell(Actions.OPEN_SOCKET); // the ended visit is no longer the current one
        // ATTENDED now carries slug 0 rather than 101, which shows that the ended visit was
        // cleared as the current one.
        assertEquals(0, host.backend.awaitSocketMessage("ATTENDED", 5000).get("slug").getAsInt());
    }

    @Test
    public void aSocketThatCouldNotBeSetUpIsStartedLater() {
        SharedPreferences prefs = app.getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
        String token = prefs.getString("TokenID", "");
        // With this token the socket cannot be set up at create time. The real token is put back
        // before SOCKET_RECONNECT, which must then connect.
        prefs.edit().putString("TokenID", "Bearer not a token").commit(); // no address can hold it
        // The service is built directly because start() would assert a connection that is not
        // expected here.
        service = Robolectric.buildService(SocketService.class, new Intent(app, SocketService.class)).create().startCommand(0, 1);
        prefs.edit().putString("TokenID", token).commit();
        tell(Actions.SOCKET_RECONNECT);
        assertTrue(host.backend.awaitSocket(5000));
    }

    /** The service asks for a restart as it does when its task is removed during a visit. */
    @Test
    public void restartWaitsWithoutHoldingTheMainThread() {
        long sent = System.currentTimeMillis();
        app.sendBroadcast(new Intent("restartservice").setClass(app, ReStarter.class));
        // idle() runs only the work that is already due. The wall-clock check shows that the
        // receiver did not block the main thread while waiting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - sent < 3000);
        // Moving the looper clock on by 3 seconds releases the delayed start, which Robolectric
        // then records as a started service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SocketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void openSocketAnnouncesTheDoctorAttended() {
        // The extras give the visit id 101 and the two peer ids; OPEN_SOCKET's ATTENDED message
        // then carries slug 101.
        start(new Intent(app, SocketService.class).putExtra("id", 101).putExtra("senderId", "pat-1").putExtra("localID", "doc-1"));
        tell(Actions.OPEN_SOCKET);
        JsonObject attended = host.backend.awaitSocketMessage("ATTENDED", 5000);
        assertNotNull(attended);
        assertEquals(101, attended.get("slug").getAsInt());
    }

    @Test
    public void screensRequestsAreSentOnTheSocket() {
        start();
        // A REJECTED model for visit 101, from doc-1 to pat-1, with no payload.
        SocketModel reject = new SocketModel(Actions.REJECTED, 101, "doc-1", "pat-1", null);
        app.sendBroadcast(new Intent("doctor.requestAction").setPackage(app.getPackageName()).putExtra("model", reject));
        host.runUntil(0, () -> true);
        JsonObject sent = host.backend.awaitSocketMessage("REJECTED", 5000);
        assertNotNull(sent);
        assertEquals("pat-1", sent.get("to").getAsString());
    }

    @Test
    public void goingOfflineClosesTheSocketButKeepsTheService() {
        start();
        tell(Actions.CLOSE_SOCKET);
        assertNotNull(checked(Actions.CLOSE_SOCKET));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // Polls until pushing a QUEUE message reports 0, which the test takes to mean that no
        // socket is left open to receive it.
        assertTrue(host.runUntil(5000, () -> host.backend.push("QUEUE", 0, null) == 0));
    }

    @Test
    public void serverErrorClosesTheService() {
        start();
        // A server ERROR message makes the service stop itself, and the shadow reports this
        // through isStoppedBySelf.
        host.backend.push("ERROR", 0, "Type not definition");
        assertTrue(host.runUntil(5000, () -> shadowOf(service.get()).isStoppedBySelf()));
    }
}
