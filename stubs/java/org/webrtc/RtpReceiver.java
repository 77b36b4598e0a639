/*
 * Stand-in for org.webrtc.RtpReceiver (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

public class RtpReceiver {
}
