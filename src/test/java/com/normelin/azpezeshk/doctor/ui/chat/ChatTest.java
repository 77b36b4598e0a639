/*
 * Drives the chat screen under Robolectric against the host's backend, checking the requests it
 * makes and what it shows. open() launches a room by visit id, then loaded() waits for its
 * chat/retrieve request and a first laid-out message row. Tests tap views and then find the app's
 * chat/send requests through sent() and awaitSent(). Picked files and camera photos come back
 * through the shadow's activity results, voice notes through the shadow recorder's output path,
 * and incoming messages through the Firebase messaging service with a hand-built push bundle.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import static com.normelin.azpezeshk.doctor.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.FCM.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import stubs.backend.StandInBackend;

/** A visit's chat room, opened from a queue row's chat button or a message notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sent-image row decodes the picked photo
public class ChatTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        // Screens are closed after every test, so the next test starts with none left over.
        host.closeAll();
    }
    /**
     * Set by open() or by the notification test. The helpers below read it, so a screen must be
     * launched first.
     */
    private ChatActivity chat;

    @Before
    public void signIn() throws Exception {
        host.signIn();
        // Grants camera, storage and microphone access up front, which the attach, photo and voice
        // paths need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Opens a room as the queue's chat button does and waits for its first page of messages. */
    private ChatActivity open(int visit) {
        // The "id" extra selects the room; the same number appears in the chat/retrieve path that
        // loaded() waits for.
        chat = host.launch(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("id", visit));
        loaded(visit);
        return chat;
    }

    /** Waits (running the app) until the room's first page has come and shows. */
    private void loaded(int visit) {
        // Both conditions must hold, a retrieve request for this visit and at least one message
        // row laid out. Either alone can be true before the page shows.
        assertTrue(host.runUntil(5000, () -> host.backend.requests().stream().anyMatch(r -> r.path.equals("chat/retrieve/" + visit))
                && messages().getChildCount() > 0));
    }

    private RecyclerView messages() {
        return chat.findViewById(R.id.messagesRecyclerView);
    }

    private boolean shows(String text) {
        return AppHost.shows(chat.getWindow().getDecorView(), text);
    }

    /**
     * Counts chat/send requests that have a JSON body whose msg_type equals the type; it is 0
     * while none has been sent.
     */
    private long sent(String type) {
        return host.backend.requests().stream()
                .filter(r -> r.path.startsWith("chat/send/") && r.json != null && type.equals(r.json.getAsJsonObject().get("msg_type").getAsString()))
                .count();
    }

    /** The last message the app sent to the room, once it has come. */
    private JsonObject awaitSent(String type) {
        assertTrue(host.runUntil(5000, () -> sent(type) > 0));
        // Returns the first match in requests() order. Each test sends one message of a given
        // type, so that first match is the one sent.
        for (StandInBackend.Received r : host.backend.requests())
            if (r.path.startsWith("chat/send/") && type.equals(r.json.getAsJsonObject().get("msg_type").getAsString()))
                return r.json.getAsJsonObject();
        return null;
    }

    /** A chat message push, as Firebase delivers it to the app's messaging service. */
    private void pushMessage(int room, String text) {
        Bundle data = new Bundle();
        // nanoTime gives each push its own message id.
        data.putString("google.message_id", "msg-" + System.nanoTime());
        // The gcm.n keys make this a notification message with a title, body and click action. The
        // other keys are the data the app reads: room slug, text, type, sender and creation time.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New message");
        data.putString("gcm.n.body", text);
        data.putString("gcm.n.click_action", "NewMessage");
        data.putString("slug", String.valueOf(room));
        data.putString("message_text", text);
        data.putString("msg_type", "text");
        data.putString("sender", "pat-2");
        data.putString("time_created", "2024-05-01T10:00:00.000");
        // setupService builds and creates the messaging service, and handleIntent delivers the
        // bundle to it as a received push.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data));
    }

    /** What the system reports while the chat screen is on top. */
    private void chatIsOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only topActivity is filled in, which is enough for the system to report the chat screen
        // as the running top task.
        task.topActivity = chat.getComponentName();
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void openingARoomShowsItsPatientAndLatestMessages() {
        open(102);
        // The first page is requested with page_number 1; open() has already waited, so a zero
        // timeout is enough.
        assertEquals("1", host.backend.awaitRequest("GET", "chat/retrieve/102", 0).url.queryParameter("page_number"));
        assertTrue(shows("Mina Sadeghi"));
        assertTrue(shows("Hello doctor"));
    }

    @Test
    public void scrollingUpLoadsTheNextPage() {
        // 25 extra patient messages in room 101 make more messages than the first page holds, so
        // there is an older page to load.
        for (int i = 0; i < 25; i++) host.backend.addPatientMessage(101, "note " + i);
        open(101);
        int firstPage = messages().getAdapter().getItemCount();
        messages().scrollToPosition(firstPage - 1);
        // Scrolling to the last row and then 100 px back up is expected to request page_number 2
        // and add its rows to the list.
        messages().scrollBy(0, -100);
        assertTrue(host.runUntil(3000, () -> host.backend.requests().stream()
                .anyMatch(r -> r.path.equals("chat/retrieve/101") && "2".equals(r.url.queryParameter("page_number")))));
        assertTrue(host.runUntil(3000, () -> messages().getAdapter().getItemCount() > firstPage));
    }

    @Test
    public void sendingTextPostsItAndShowsIt() {
        open(102);
        ((EditText) chat.findViewById(R.id.textEdit)).setText("Take it twice a day");
        click(chat.findViewById(R.id.sendButton));
        assertEquals("Take it twice a day", awaitSent("text").get("message_text").getAsString());
        assertTrue(host.runUntil(3000, () -> shows("Take it twice a day")));
        // After a send, the input field is cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.textEdit)).getText().toString());
    }

    @Test
    public void attachingAFileUploadsItThenSendsIt() throws Exception {
        open(102);
        click(chat.findViewById(R.id.attachButton));
        // The gallery option starts an ACTION_GET_CONTENT picker for a result, which is answered
        // below with a file Uri.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gallery_layout));
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File file = new File(chat.getCacheDir(), "report.pdf");
        // The file is written in the cache directory. The upload must carry exactly these bytes,
        // and the sent message's file.fileSlug must name that upload.
        Files.write(file.toPath(), "%PDF lab results".getBytes());
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JsonObject message = awaitSent("file");
        StandInBackend.Upload upload = host.backend.uploads().get(0);
        assertEquals("%PDF lab results", new String(upload.bytes));
        assertEquals(upload.slug, message.getAsJsonObject("file").get("fileSlug").getAsString());
    }

    @Test
    public void takingAPhotoUploadsAndSendsAnImage() {
        open(102);
        click(chat.findViewById(R.id.attachButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera_layout));
        // 300 ms for the camera request to be started after the dialog tap.
        host.runUntil(300, () -> false);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A 40 by 30 bitmap goes back as the "data" extra, the way a camera returns a thumbnail;
        // decoding it needs the class's native graphics mode.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        JsonObject message = awaitSent("image");
        assertEquals(host.backend.uploads().get(0).slug, message.getAsJsonObject("file").get("fileSlug").getAsString());
    }

    @Test
    public void recordingAVoiceUploadsAndSendsIt() throws Exception {
        open(102);
        click(chat.findViewById(R.id.micButton));
        // the microphone's part: what the recorder writes while the doctor speaks for two seconds
        MediaRecorder recorder = ReflectionHelpers.getField(chat.findViewById(R.id.voiceRecorder), "mediaRecorder");
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[4096]);
        // 2100 ms takes the recording past two seconds; the next test shows that a shorter
        // recording offers no send dialog.
        host.runUntil(2100, () -> false);
        click(chat.findViewById(R.id.voiceRecorder));
        // Accepting the confirm dialog uploads the recording and sends a voice message that names
        // the upload's slug.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.acceptButton));
        JsonObject message = awaitSent("voice");
        assertEquals(4096, host.backend.uploads().get(0).bytes.length);
        assertEquals(host.backend.uploads().get(0).slug, message.getAsJsonObject("file").get("fileSlug").getAsString());
    }

    @Test
    public void aRecordingUnderTwoSecondsIsNotOffered() {
        open(102);
        click(chat.findViewById(R.id.micButton));
        click(chat.findViewById(R.id.voiceRecorder));
        host.runUntil(300, () -> false);
        // After a short recording, either no dialog exists or it isn't showing, and the mic button
        // is visible again.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.micButton).getVisibility());
    }

    @Test
    public void statusSwitchSetsTheRoomPending() {
        open(102);
        click(chat.findViewById(R.id.statusSwitch));
        // The switch posts status "pending" to chat/alter-status for the open room.
        StandInBackend.Received status = host.backend.awaitRequest("POST", "chat/alter-status/102", 3000);
        assertEquals("pending", status.json.getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void endingTheChatSignsTheVisitForLater() {
        open(102);
        click(chat.findViewById(R.id.endCallButton));
        // 300 ms for the end view before saveLaterButton is tapped, which signs visit 102 as
        // PendingVisit and finishes the screen.
        host.runUntil(300, () -> false);
        click(chat.findViewById(R.id.saveLaterButton));
        StandInBackend.Received sign = host.backend.awaitRequest("PUT", "eclinic/status-visit", 3000);
        assertEquals("PendingVisit", sign.json.getAsJsonObject().get("status").getAsString());
        assertEquals(102, sign.json.getAsJsonObject().get("visitSlug").getAsInt());
        assertTrue(host.runUntil(3000, chat::isFinishing));
    }

    @Test
    public void aClosedRoomShowsItIsClosed() {
        // The backend's second room is room 102, as the closed view in open(102) shows. It is
        // marked closed before the room opens, so the screen shows the closed layout and hides the
        // switch and end button.
        host.backend.state().getAsJsonArray("rooms").get(1).getAsJsonObject().addProperty("status", "close");
        open(102);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.closedLayout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.statusSwitch).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.endCallButton).getVisibility());
    }

    @Test
    public void aRefusedMessageShowsTheServerReason() {
        open(102);
        // Here the room is closed only after it has opened, so the screen still offers sending.
        // The refused send must then show the server's reason.
        host.backend.state().getAsJsonArray("rooms").get(1).getAsJsonObject().addProperty("status", "close");
        ((EditText) chat.findViewById(R.id.textEdit)).setText("Are you there?");
        click(chat.findViewById(R.id.sendButton));
        assertTrue(host.runUntil(3000, () -> shows("the chat room is closed")));
    }

    @Test
    public void aPushedMessageAppearsInTheOpenRoom() {
        open(102);
        // A pushed message for the open room appears in it. After a 500 ms wait, one for another
        // room must still be absent.
        chatIsOnTop();
        pushMessage(102, "I feel better today");
        assertTrue(host.runUntil(3000, () -> shows("I feel better today")));
        pushMessage(101, "Message for another room");
        host.runUntil(500, () -> false);
        assertFalse(shows("Message for another room"));
    }

    @Test
    public void aMessageNotificationOpensItsRoom() {
        pushMessage(102, "Are the results ready?");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's content intent is launched as a tap would launch it. It
        // must open room 102 and load that room's messages.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        chat = host.launch(ChatActivity.class, tapped);
        loaded(102);
        assertTrue(shows("Hello doctor"));
    }
}
