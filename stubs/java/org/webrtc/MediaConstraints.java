/*
 * Stand-in for org.webrtc.MediaConstraints (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
