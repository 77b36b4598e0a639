package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.rows;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.start;
import static com.normelin.azpezeshk.doctor.ui.main.MainScreens.startOutOfInsurance;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketService;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm.ListFormActivity;
import com.normelin.azpezeshk.doctor.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.StandInBackend;

/** The main screen: its header (profile, online switch, avatar, buttons), the insurance sign-in and starting a call. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own host and backend state.
     */
    private final AppHost host = new AppHost();

    @After
    public void leave() throws Exception {
        host.closeAll();
    }

    private InsuranceLoginDialog insuranceLogin() {
        // Fails the test unless an InsuranceLoginDialog appears within 5 s. Checking for it first
        // makes the cast below safe.
        assertTrue(host.runUntil(5000, () -> dialog() instanceof InsuranceLoginDialog));
        return (InsuranceLoginDialog) dialog();
    }

    private void signInToInsurance(Dialog login, String password) {
        ((EditText) login.findViewById(R.id.usernameEdit)).setText("ins-user");
        ((EditText) login.findViewById(R.id.passEdit)).setText(password);
        tap(login.findViewById(R.id.acceptButton));
    }

    /** The More tab, once it shows what it loads (banners, balance): its header has the avatar and buttons. */
    private void moreTab(MainActivity main) {
        // The test waits for both the banners and a non-empty balance, so that both loads have
        // finished before any header button is tapped.
        tap(main.findViewById(R.id.navigation_more));
        assertTrue(host.runUntil(5000, () -> main.findViewById(R.id.ads_layout) != null && main.findViewById(R.id.ads_layout).isShown()
                && text(main, R.id.cashView).length() > 0));
    }

    @Test
    public void headerShowsTheDoctorsProfile() throws Exception {
        MainActivity main = start(host);
        assertNotNull(host.backend.awaitRequest("GET", "doctors/info", 5000));
        assertTrue(host.runUntil(5000, () -> text(main, R.id.nameView2).equals("Sara Rahimi")));
        // awaitRequest with a zero wait only looks and does not block. Inside runUntil the main
        // looper keeps turning until the avatar request shows up.
        assertTrue(host.runUntil(5000, () -> host.backend.awaitRequest("GET", "media/files/avatar-1/avatar.png", 0) != null));
    }

    @Test
    public void insuranceSignInWithItsCodeIsConfirmed() throws Exception {
        // This route leaves the doctor signed out of insurance, so the login dialog appears.
        MainActivity main = startOutOfInsurance(host);
        signInToInsurance(insuranceLogin(), "ins-pass");
        StandInBackend.Received login = host.backend.awaitRequest("POST", "insurance/salamat/login", 5000);
        // The JSON body of the login must carry the username typed into the dialog.
        assertTrue(login.body.contains("\"username\":\"ins-user\""));
        assertTrue(host.runUntil(5000, () -> dialog() instanceof InsuranceVerificationDialog));
        Dialog verification = dialog();
        ((EditText) verification.findViewById(R.id.otpEdit)).setText(host.backend.codeFor("ins-user"));
        tap(verification.findViewById(R.id.acceptButton));
        assertNotNull(host.backend.awaitRequest("POST", "insurance/salamat/step-two-verification", 5000));
        assertTrue(host.runUntil(5000, () -> shows(main, main.getString(R.string.text_login_insurance_success))));
    }

    @Test
    public void aWrongInsurancePasswordShowsTheServersMessageThenTheSignInAgain() throws Exception {
        MainActivity main = startOutOfInsurance(host);
        signInToInsurance(insuranceLogin(), "wrong-pass");
        // Both conditions must hold: a dialog is open and the server's refusal text is on screen.
        assertTrue(host.runUntil(5000, () -> dialog() != null && shows(main, "insurance username or password is wrong")));
        // Accepting the error dialog must bring the login dialog straight back. The check right
        // after it does not wait.
        tap(dialog().findViewById(R.id.acceptButton));
        assertTrue(dialog() instanceof InsuranceLoginDialog);
    }

    @Test
    public void signedInToInsuranceNoSignInIsAsked() throws Exception {
        MainActivity main = start(host);
        // The app must check the insurance sign-in first. The one-second run that follows gives
        // any login dialog time to appear before the test asserts that none did.
        assertNotNull(host.backend.awaitRequest("GET", "insurance/salamat/checker", 5000));
        host.runUntil(1000, () -> false);
        assertFalse(dialog() instanceof InsuranceLoginDialog);
    }

    @Test
    public void switchingOfflineClosesTheSocketAndOnlineStartsIt() throws Exception {
        MainActivity main = start(host);
        // Waiting for two queue rows ensures the screen has finished loading before the switch is
        // tapped.
        rows(host, main, 2);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedService() != null) ;
        tap(main.findViewById(R.id.statusToggleButton2));
        // Going offline sends a broadcast with action doctor.communicationAction. get() fails the
        // test if no such broadcast was sent.
        Intent close = app.getBroadcastIntents().stream().filter(i -> "doctor.communicationAction".equals(i.getAction())).findFirst().get();
        assertEquals("CLOSE_SOCKET", close.getStringExtra("object"));
        assertEquals(main.getString(R.string.switch_status_offline), text(main, R.id.statusView2));
        tap(main.findViewById(R.id.statusToggleButton2));
        // Switching back online starts SocketService.
        assertEquals(SocketService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startOnAQueueRowStartsTheVideoCall() throws Exception {
        // With camera and microphone already granted, the call starts straight away.
        // withoutCameraPermissionStartExplainsWhyFirst omits this line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = start(host);
        tap(rows(host, main, 2).getChildAt(0).findViewById(R.id.startButton));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The extras come from the first queue row: id 101 and patient pat-1.
        assertEquals(101, call.getIntExtra("id", 0));
        assertEquals("pat-1", call.getStringExtra("senderId"));
        // The default of true means this check passes only if the app put call_type as false.
        assertFalse(call.getBooleanExtra("call_type", true));
    }

    @Test
    public void withoutCameraPermissionStartExplainsWhyFirst() throws Exception {
        MainActivity main = start(host);
        tap(rows(host, main, 2).getChildAt(0).findViewById(R.id.startButton));
        assertTrue(shows(main, main.getString(R.string.dialog_permission_desc)));
        // No activity is started while the permission text is shown.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void notificationsButtonOpensTheNotificationsList() throws Exception {
        MainActivity main = start(host);
        moreTab(main);
        tap(main.findViewById(R.id.notifButton));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListFormActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(ListFormActivity.TYPE_NOTIFICATIONS_FIRST, list.getIntExtra("type", -1));
    }

    @Test
    public void settingsButtonOpensTheSettings() throws Exception {
        MainActivity main = start(host);
        moreTab(main);
        tap(main.findViewById(R.id.settingButton));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the new avatar is shown: decoded as on a device
    public void aPickedAvatarIsUploadedAndSetOnTheProfile() throws Exception {
        MainActivity main = start(host);
        moreTab(main);
        // The avatar picker is started for a result. The test answers it itself with a 40 by 40
        // PNG written to the cache directory.
        tap(main.findViewById(R.id.editImage));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File image = new File(main.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri as data, as a gallery app would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertNotNull(host.backend.awaitRequest("POST", "media/avatar", 5000));
        StandInBackend.Received profile = host.backend.awaitRequest("PUT", "doctors/info", 5000);
        assertTrue(profile.body.contains(host.backend.uploads().get(0).url));
        // Waits for the progress dialog to close, so the upload flow has finished.
        assertTrue(host.runUntil(5000, () -> !(dialog() instanceof ProgressDialogC)));
    }

    @Test
    public void launchedWithAChatSlugTheMainScreenOpensThatChat() throws Exception {
        host.signIn();
        // The slug arrives as a String extra, while the chat is started with an int id, as the
        // assertion on 102 below shows.
        MainActivity main = host.launch(MainActivity.class, new Intent().putExtra("slug", "102"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(102, chat.getIntExtra("id", 0));
    }

    @Test
    public void backLeavesTheMainScreen() throws Exception {
        MainActivity main = start(host);
        main.onBackPressed();
        // With no sub-screen open, back finishes MainActivity. With the archive open, HistoryTest
        // shows that back does not.
        assertTrue(main.isFinishing());
    }
}
