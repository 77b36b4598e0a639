/*
 * Stand-in for org.webrtc.PeerConnectionFactory (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import android.content.Context;

import java.util.List;

public class PeerConnectionFactory {

    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    PeerConnectionFactory() {
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        // Never null here; WebRTC's gives null when the native connection cannot be made.
        return new PeerConnection(iceServers, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public void dispose() {
    }

    public static class InitializationOptions {

        InitializationOptions() {
        }

        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {

            Builder() {
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Options {
    }

    public static class Builder {

        Builder() {
        }

        /**
         * Ignored here, as are both codec factories below; WebRTC's builder passes each to the
         * factory it creates.
         */
        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }
}
