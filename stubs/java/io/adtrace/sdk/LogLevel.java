/*
 * Stand-in for io.adtrace.sdk.LogLevel (the AdTrace analytics SDK), which is not served. Only the
 * value the app uses.
 */
package io.adtrace.sdk;

public enum LogLevel {
    SUPRESS
}
