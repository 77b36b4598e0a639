/*
 * Stand-in for org.webrtc.VideoCapturer (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
