/*
 * Stand-in for org.webrtc.EglBase (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

public interface EglBase {

    static EglBase create() {
        final Context context = new Context() {
        };
        return () -> context;
    }

    Context getEglBaseContext();

    default void release() {
    }

    interface Context {
    }
}
