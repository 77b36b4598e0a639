/*
 * Stand-in for io.adtrace.sdk.AdTrace (the AdTrace analytics SDK), which is not served. It does
 * nothing: no events are recorded or sent. Only the members the app calls.
 */
package io.adtrace.sdk;

public class AdTrace {

    public static void onCreate(AdTraceConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdTraceEvent event) {
    }
}
