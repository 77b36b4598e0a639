/*
 * Stand-in for io.adtrace.sdk.AdTraceEvent (the AdTrace analytics SDK), which is not served. It
 * only holds what it is given. Only the members the app calls.
 */
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdTraceEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }
}
