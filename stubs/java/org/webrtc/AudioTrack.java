/*
 * Stand-in for org.webrtc.AudioTrack (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

public class AudioTrack {
    private final String id;
    private boolean enabled = true;

    AudioTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
