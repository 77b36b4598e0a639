/*
 * Stand-in for io.adtrace.sdk.AdTraceConfig (the AdTrace analytics SDK), which is not served. It
 * only holds what it is given. Only the members the app calls.
 */
package io.adtrace.sdk;

import android.content.Context;

public class AdTraceConfig {
    private LogLevel logLevel;

    public AdTraceConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
