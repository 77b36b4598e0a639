package com.normelin.azpezeshk.doctor.ui.main;

import static com.normelin.azpezeshk.doctor.AppHost.dialog;
import static com.normelin.azpezeshk.doctor.AppHost.row;
import static com.normelin.azpezeshk.doctor.AppHost.shows;
import static com.normelin.azpezeshk.doctor.AppHost.tap;
import static com.normelin.azpezeshk.doctor.AppHost.text;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.ArchiveFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import api.ServiceLocator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.StandInBackend;

/** What the tests of the main screen do as the user: tap, read the screen, open a tab or a visit. */
final class MainScreens {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private MainScreens() {
    }

    /** The signed-in doctor's main screen, as the app opens it after the splash. The doctor is
     *  signed in to the insurance service too, so the screen does not ask for that sign-in. */
    static MainActivity start(AppHost host) throws Exception {
        host.backend.state().getAsJsonObject("insurance").addProperty("signedIn:" + AppHost.USERNAME, true);
        return startOutOfInsurance(host);
    }

    /** The main screen of a doctor not signed in to the insurance service. */
    static MainActivity startOutOfInsurance(AppHost host) throws Exception {
        // The session must exist before MainActivity launches.
        host.signIn();
        return host.launch(MainActivity.class, new Intent());
    }

    /** The list of the screen (tab or visit fragment) shown now, once it holds count rows. */
    static RecyclerView rows(AppHost host, Activity activity, int count) {
        // Searches the whole window, so whichever tab or fragment is showing its listView is
        // found.
        return rows(host, activity.getWindow().getDecorView(), count);
    }

    /** The list within root, once it holds count rows. */
    static RecyclerView rows(AppHost host, View root, int count) {
        assertTrue(host.runUntil(5000, () -> {
            RecyclerView list = root.findViewById(R.id.listView);
            // Uses at least count rather than exactly count, so more rows are fine. A laid-out
            // child is also required, so that callers can use getChildAt(0) at once.
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                    && list.getChildCount() > 0;
        }));
        // Looked up again after the wait, because the list may have been replaced while the app
        // loaded.
        return root.findViewById(R.id.listView);
    }

    /** The History tab of the main screen, once its first page is shown. */
    static RecyclerView historyTab(AppHost host, MainActivity main, int count) {
        tap(main.findViewById(R.id.navigation_history));
        // The archive button only exists once the History tab's layout is inflated. After that,
        // rows waits for the data.
        assertTrue(host.runUntil(5000, () -> main.findViewById(R.id.archiveButton) != null));
        return rows(host, main, count);
    }

    /** The details screen of the first visit on the History tab (a Pending visit in the seed). */
    static HistoryDetailsActivity firstVisitDetails(AppHost host, MainActivity main) {
        // Row 0 is the seed's Pending visit, and its editButton opens the details.
        tap(row(historyTab(host, main, 1), 0).findViewById(R.id.editButton));
        return loadedDetails(host);
    }

    /** The details screen of the first visit in the archive (the seed's done visit 90). */
    static HistoryDetailsActivity firstArchivedVisitDetails(AppHost host, MainActivity main) {
        tap(((RecyclerView) archive(host, main, 1).findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.actionButton));
        return loadedDetails(host);
    }

    /** The details screen just opened, once it shows the visit. */
    private static HistoryDetailsActivity loadedDetails(AppHost host) {
        assertTrue(host.runUntilScreen(HistoryDetailsActivity.class, 5000));
        HistoryDetailsActivity details = (HistoryDetailsActivity) host.current();
        assertTrue(host.runUntil(5000, () -> text(details, R.id.patientView).length() > 0));
        // Once the patient's name shows, the details have loaded. The extra half-second covers the
        // later answer named in the comment below.
        host.runUntil(500, () -> false); // a pending visit's prescription answer comes apart and refills the drug strip
        return details;
    }

    /** The archive of done visits, opened from the History tab, once it lists count visits. */
    static View archive(AppHost host, MainActivity main, int count) {
        // Uses getRootView because the archive button lies outside the list's own view tree.
        tap(historyTab(host, main, 1).getRootView().findViewById(R.id.archiveButton));
        assertTrue(host.runUntil(5000, () -> main.getSupportFragmentManager().findFragmentById(R.id.parentView) instanceof ArchiveFragment));
        // rows then searches only the archive fragment's view, so the History tab's list, which
        // has the same id, is not matched instead.
        View archive = main.getSupportFragmentManager().findFragmentById(R.id.parentView).getView();
        rows(host, archive, count);
        return archive;
    }

    /** The view of the sub-screen a visit's details show in their fragment container. */
    static View subScreen(AppHost host, HistoryDetailsActivity details, Class<?> screen) {
        // Waits until both the fragment in fragment_container is of the asked class and its view
        // exists, so the returned view is never null.
        assertTrue(host.runUntil(5000, () -> screen.isInstance(details.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && details.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null));
        return details.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** Runs the app until the stand-in has received such a request (the app may send it only after an answer). */
    static StandInBackend.Received request(AppHost host, String method, String pathPrefix) {
        // runUntil keeps the app running while it waits. A second zero-wait lookup then returns
        // the request, or null if none came within 5 s.
        host.runUntil(5000, () -> host.backend.awaitRequest(method, pathPrefix, 0) != null);
        return host.backend.awaitRequest(method, pathPrefix, 0);
    }

    /** Runs the main looper (starting nothing) until the app has asked to show something in another
     *  app, such as a file to view; returns that intent. AppHost.runUntil would drop it. */
    static Intent awaitForeignActivity(long ms) throws InterruptedException {
        // Uses a wall-clock deadline. Each turn idles the main looper, so queued work runs without
        // anything being started, then sleeps 20 ms.
        long end = System.currentTimeMillis() + ms;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below can
        // still return it. It returns null once the time has run out.
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return app.getNextStartedActivity();
    }

    /** A file on the stand-in, as someone's upload left it (the doctor signs in for it); returns its address. */
    static String upload(AppHost host, String name, String type, String content) throws Exception {
        // Signs in so that the session holds the token put in the Authorization header below.
        host.signIn();
        // A multipart form with a single part named "file", carrying the given name, content type
        // and content.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(type), content)).build();
        Request request = new Request.Builder().url(host.backend.baseUrl() + "media/file").post(body)
                .header("Authorization", ServiceLocator.getInstance().getSession().getTokenId()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("url").getAsString();
        }
    }
}
