/*
 * Calls MyFirebaseMessagingService directly: onNewToken and onMessageReceived run on a service set
 * up by Robolectric, with messages built from a Bundle. The results are read from three places:
 * requests recorded by the backend, broadcasts caught by receivers registered through listen, and
 * notifications posted to the NotificationManager shadow. Most tests sign in first. The token test
 * without signIn expects nothing to be sent.
 */
package com.normelin.azpezeshk.doctor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.FCM.MyFirebaseMessagingService;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.backend.StandInBackend;

/** Push messages: the device token sent to the backend, and each kind of message the service handles. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }
    /**
     * Fields are set up in the order written, so host is built, and the backend reset, before the
     * service is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file where the tests read fireBaseID and set notificationON.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
    /**
     * setupService creates the service and calls its onCreate, so it is ready before any test
     * calls it.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /** A message as the SDK hands it to the service: a notification part (title, body, click action) and data. */
    private static RemoteMessage message(String clickAction, String... data) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Doctor");
        b.putString("gcm.n.body", "Something happened");
        // The click action picks the kind of message: PatientJoin, OnlinePatient and NewMessage
        // each have a test, and "Other" stands for any other kind.
        b.putString("gcm.n.click_action", clickAction);
        // data is read as key and value pairs: ("slug", "102") puts slug=102. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return new RemoteMessage(b);
    }

    private List<Notification> notifications() {
        // Every notification posted so far in this test, in the order posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<Intent> listen(String action) {
        // A CopyOnWriteArrayList can be read by runUntil's condition while the receiver adds to
        // it, without ConcurrentModificationException.
        List<Intent> got = new CopyOnWriteArrayList<>();
        // Registered on the application, so it keeps receiving for the whole test, whichever
        // screens come and go.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return got;
    }

    @Test
    public void newTokenIsRegisteredWithTheBackend() throws Exception {
        host.signIn();
        service.onNewToken("device-token-1");
        // Waits up to 5 s, since the service sends the token in the background.
        StandInBackend.Received sent = host.backend.awaitRequest("POST", "users/notify/register", 5000);
        JsonObject body = sent.json.getAsJsonObject();
        assertEquals("device-token-1", body.get("fcmToken").getAsString());
        assertEquals("doctor", body.get("type").getAsString());
        // The request must carry the seeded doctor's identity, taken from the tokens signIn
        // stored.
        assertEquals(AppHost.USERNAME, sent.user);
        // fireBaseID is saved only after the send, so it is polled rather than read once.
        assertTrue(host.runUntil(5000, () -> "device-token-1".equals(prefs.getString("fireBaseID", ""))));
    }

    @Test
    public void tokenBeforeSigningUpIsNotSent() {
        service.onNewToken("device-token-1");
        // A null after 500 ms shows that no register request was made without a signed-in session.
        assertNull(host.backend.awaitRequest("POST", "users/notify/register", 500));
    }

    @Test
    public void patientJoiningRefreshesTheQueueAndRings() throws Exception {
        host.signIn();
        List<Intent> joins = listen("join.azpezeshk.doctor.firebase");
        // visitInfo and patientInfo arrive as JSON strings. The broadcast must carry them parsed
        // into a QueueModel.Queue under "model": 101 as visitSlug, "pat-1" as the patient slug.
        service.onMessageReceived(message("PatientJoin",
                "visitInfo", "{\"visitSlug\":101,\"visitType\":\"VideoCall\"}",
                "patientInfo", "{\"slug\":\"pat-1\",\"firstName\":\"Ali\"}"));
        assertTrue(host.runUntil(2000, () -> !joins.isEmpty()));
        QueueModel.Queue queue = (QueueModel.Queue) joins.get(0).getSerializableExtra("model");
        assertEquals(101, queue.getVisitInfo().getVisitSlug());
        assertEquals("pat-1", queue.getPatientInfo().getSlug());
        assertEquals(1, notifications().size());
        // A patient joining rings through the sound channel.
        assertEquals(app.getString(R.string.doctor_channel_id_sound), notifications().get(0).getChannelId());
    }

    @Test
    public void patientComingOnlineIsOnlyPassedToTheQueue() throws Exception {
        host.signIn();
        List<Intent> online = listen("online.azpezeshk.doctor.firebase");
        service.onMessageReceived(message("OnlinePatient", "slug", "pat-1"));
        assertTrue(host.runUntil(2000, () -> !online.isEmpty()));
        assertEquals("pat-1", online.get(0).getStringExtra("id"));
        // The online broadcast goes out, and no notification is posted.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void newMessageNotificationOpensItsChat() throws Exception {
        host.signIn();
        service.onMessageReceived(message("NewMessage", "slug", "102", "message_text", "Hello", "msg_type", "text"));
        assertEquals(1, notifications().size());
        // getSavedIntent unwraps the PendingIntent, so the test can check its target and the slug
        // "102" turned into the int extra 102.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("id", 0));
    }

    @Test
    public void newMessageWithAFileAndAQuotedTextIsShown() throws Exception {
        host.signIn();
        // Quotes inside the message text and a JSON file entry must still yield exactly one
        // notification, with the same chat to open.
        service.onMessageReceived(message("NewMessage", "slug", "102", "message_text", "The \"scan\" is attached",
                "msg_type", "file", "file", "{\"url\":\"https://files.example/scan.pdf\",\"title\":\"scan.pdf\"}"));
        assertEquals(1, notifications().size());
        assertEquals(102, shadowOf(notifications().get(0).contentIntent).getSavedIntent().getIntExtra("id", 0));
    }

    @Test
    public void notificationsTurnedOffShowNothing() throws Exception {
        host.signIn();
        // apply updates the in-memory preferences at once, so the service sees the switch right
        // away.
        prefs.edit().putBoolean("notificationON", false).apply();
        service.onMessageReceived(message("Other"));
        assertTrue(notifications().isEmpty());
    }
}
