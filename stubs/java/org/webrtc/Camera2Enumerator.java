/*
 * Stand-in for org.webrtc.Camera2Enumerator (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import android.content.Context;

/**
 * Lists the same two cameras as {@link Camera1Enumerator}.
 */
public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
        super(false);
    }

    public static boolean isSupported(Context context) {
        // Always false; WebRTC checks the device's Camera2 support.
        return false;
    }
}
