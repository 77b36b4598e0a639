/*
 * Reports doctor login, visit-start and WebRTC connection outcomes to two analytics services at
 * once. Each method fills a Bundle for Firebase Analytics and an AdTraceEvent for AdTrace, then
 * sends both. The Firebase instance is fetched once in the constructor and reused, while AdTrace
 * is called through static methods. Success flags become the strings SUCCESS or FAILED for both
 * services.
 */
package api;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

public class AnalyticsTracker {
    /**
     * Obtained from the activity in the constructor; every log method writes its Bundle through
     * it.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Activity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Firebase gets this event keyed by doctor_id, while the other two login events use user_id.
     * The AdTrace copy carries the same two values as callback parameters.
     */
    public void logLoginSalamatDoctor (String doctorId, boolean isSuccessful) {
        Bundle bundle = new Bundle();
        bundle.putString("doctor_id", doctorId);
        bundle.putString("success", isSuccessful ? "SUCCESS" : "FAILED");
        firebaseAnalytics.logEvent("login_salamat_doctor", bundle);

        // The string given to AdTraceEvent is the AdTrace event token. Firebase identifies the
        // same event by the lower-case name passed to logEvent above.
        AdTraceEvent adTraceEvent = new AdTraceEvent("EVENT_TOKEN_LOGIN_SALAMAT");
        adTraceEvent.addCallbackParameter("doctor_id", doctorId);
        adTraceEvent.addCallbackParameter("success", isSuccessful ? "SUCCESS" : "FAILED");
        AdTrace.trackEvent(adTraceEvent);
    }

    public void logLoginDirectDoctor (String userId, boolean isSuccessful) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("success", isSuccessful ? "SUCCESS" : "FAILED");
        firebaseAnalytics.logEvent("login_direct_doctor", bundle);

        AdTraceEvent adTraceEvent = new AdTraceEvent("EVENT_TOKEN_LOGIN_DIRECT");
        adTraceEvent.addCallbackParameter("user_id", userId);
        adTraceEvent.addCallbackParameter("success", isSuccessful ? "SUCCESS" : "FAILED");
        AdTrace.trackEvent(adTraceEvent);
    }

    public void logLoginSignupDoctor (String userId, boolean isSuccessful) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("success", isSuccessful ? "SUCCESS" : "FAILED");
        firebaseAnalytics.logEvent("login_signup_doctor", bundle);

        AdTraceEvent adTraceEvent = new AdTraceEvent("EVENT_TOKEN_LOGIN_SIGNUP");
        adTraceEvent.addCallbackParameter("user_id", userId);
        adTraceEvent.addCallbackParameter("success", isSuccessful ? "SUCCESS" : "FAILED");
        AdTrace.trackEvent(adTraceEvent);
    }

    /**
     * Only visit_id goes to AdTrace. The doctor and patient ids reach Firebase alone, and the
     * doctor id is stored under the user_id key, not doctor_id.
     */
    public void logStartVisitDoctor (String doctorId, String patientId, String visitId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", doctorId);
        bundle.putString("patient_id", patientId);
        bundle.putString("visit_id", visitId);
        firebaseAnalytics.logEvent("start_visit_doctor", bundle);

        AdTraceEvent adTraceEvent = new AdTraceEvent("EVENT_TOKEN_START_VISIT");
        adTraceEvent.addCallbackParameter("visit_id", visitId);
        AdTrace.trackEvent(adTraceEvent);
    }

    /**
     * The visit id is an int here. Firebase takes it with putInt, but AdTrace callback parameters
     * are strings, so it is converted with String.valueOf; for example, 42 is sent as "42".
     */
    public void logWebrtcConnectionDoctor (int visitId, boolean isSuccessful) {
        Bundle bundle = new Bundle();
        bundle.putInt("visit_id", visitId);
        bundle.putString("success", isSuccessful ? "SUCCESS" : "FAILED");
        firebaseAnalytics.logEvent("webrtc_connection_doctor", bundle);

        AdTraceEvent adTraceEvent = new AdTraceEvent("EVENT_TOKEN_WEBRTC_CONNECTION");
        adTraceEvent.addCallbackParameter("visit_id", String.valueOf(visitId));
        adTraceEvent.addCallbackParameter("success", isSuccessful ? "SUCCESS" : "FAILED");
        AdTrace.trackEvent(adTraceEvent);
    }
}
