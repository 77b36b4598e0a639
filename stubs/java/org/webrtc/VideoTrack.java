/*
 * Stand-in for org.webrtc.VideoTrack (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    private final String id;
    private final List<VideoSink> sinks = new ArrayList<>();
    private boolean enabled = true;

    VideoTrack(String id) {
        this.id = id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void addSink(VideoSink sink) {
        // Null and repeats kept; WebRTC throws on null and ignores repeats.
        sinks.add(sink);
    }
}
