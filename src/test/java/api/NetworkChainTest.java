package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.normelin.azpezeshk.doctor.AppHost;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.ui.club.ClubActivity;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.StandInBackend;

/**
 * The app's network chain as AppController's component builds it (AppModule: StatusFixInterceptor,
 * TokenAuthenticator, Retrofit, DoctorApi) under signed-in jobs: an expired token is refreshed and the call
 * repeated, a failed refresh or a 403 logs out to the sign-in screen, and StatusFixInterceptor's rewrites.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChainTest {
    private final AppHost host = new AppHost();

    @After
    public void leave() {
        host.closeAll();
    }

    private static SessionManager session() {
        return ServiceLocator.getInstance().getSession();
    }

    private static DoctorApi api() {
        return ((AppController) RuntimeEnvironment.getApplication()).getAppComponent().getService();
    }

    private void start() {
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The first request to path that the backend took as signed in. */
    private StandInBackend.Received served(String path) {
        for (StandInBackend.Received r : host.backend.requests())
            if (r.path.equals(path) && r.user != null) return r;
        return null;
    }

    private boolean shows(String text) {
        return host.current() != null && AppHost.dump(host.current().getWindow().getDecorView(), "").contains(text);
    }

    /** Logout opens the sign-in screen from a post delayed by 100 ms, so the looper's clock moves on too. */
    private boolean runUntilSignIn() {
        return host.runUntil(10000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return host.current() instanceof LoginActivity;
        });
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() throws Exception {
        host.signIn();
        String expired = session().getTokenId(), refresh = session().getPreferenceStore().getRefreshToken();
        host.backend.expireAccessTokens();
        start();
        assertTrue(host.runUntil(10000, () -> served("eclinic/visit-queue") != null && shows("Sara")));
        assertEquals(refresh, host.backend.awaitRequest("GET", "users/auth/refresh-token", 0).headers.get("Authorization"));
        assertNotEquals(expired, served("eclinic/visit-queue").headers.get("Authorization"));
        assertNotEquals(expired, session().getTokenId());
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(session().isLoggedIn());
    }

    @Test
    public void failedRefreshLogsOutToSignIn() throws Exception {
        host.signIn();
        host.backend.reset(); // the server forgets the session: access and refresh token alike
        start();
        assertTrue(runUntilSignIn());
        assertNotNull(host.backend.awaitRequest("GET", "users/auth/refresh-token", 0));
        assertFalse(session().isLoggedIn());
        assertEquals("", session().getTokenId());
    }

    /** The backend refuses a blocked account with a bare 403 ("Forbidden"); StatusFixInterceptor turns that
     *  short body into "{}", which the club's presenter reads as an error answer and logs out. */
    @Test
    public void blockedAccountIsLoggedOutOn403() throws Exception {
        host.signIn();
        host.backend.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("blocked", true);
        host.launch(ClubActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class));
        assertTrue(runUntilSignIn());
        assertFalse(session().isLoggedIn());
    }

    /** A transport failure becomes StatusFixInterceptor's own 500, whose status text the main screen shows. */
    @Test
    public void unreachableBackendReadsAsServerError() throws Exception {
        host.signIn();
        StandInBackend.shutdown();
        start();
        assertTrue(host.runUntil(10000, () -> host.current() instanceof MainActivity && shows("Internal Server Error")));
    }

    /** A delete answered 204 with no body reaches the caller as a 200 with "{}". */
    @Test
    public void deleteAnswered204ReachesCallerWithEmptyObject() throws Exception {
        host.signIn();
        assertEquals("{}", api().deleteLocationService(session().getTokenId(), "fa", "loc-1").blockingFirst().string());
        assertEquals(0, host.backend.state().getAsJsonArray("locationServices").size());
    }

    /** A short successful reply, here no used rewards ("[]"), reaches the caller as it is. */
    @Test
    public void shortListReachesCallerAsItIs() throws Exception {
        host.signIn();
        assertTrue(api().getUsedReferrals(session().getTokenId(), "fa").blockingFirst().isEmpty());
    }

    /** A create answered 201 reaches the caller with what it made. */
    @Test
    public void createAnswered201KeepsItsBody() throws Exception {
        host.signIn();
        MessageModel.RequestModel message = new MessageModel.RequestModel();
        message.description = "Hello";
        MessageModel.Message sent = api().sendChatMessage(session().getTokenId(), "fa", 101, message).blockingFirst();
        assertEquals("Hello", sent.text);
        assertTrue(sent.me);
    }
}
