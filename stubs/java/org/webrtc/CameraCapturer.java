/*
 * Stand-in for org.webrtc.CameraCapturer (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class opens no camera and captures no frame; it only keeps which of its enumerator's
 * cameras is in use, and switches between them.
 */
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    /** Moves to the enumerator's next camera and tells the handler, if any, whether it faces the front. */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        // Switches and reports at once on the caller's thread, where WebRTC posts the switch to
        // its camera thread.
        String[] deviceNames = enumerator.getDeviceNames();
        if (deviceNames.length < 2) {
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        deviceName = deviceNames[(Arrays.asList(deviceNames).indexOf(deviceName) + 1) % deviceNames.length];
        if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
