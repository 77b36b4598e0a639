/*
 * Stand-in for org.webrtc.PeerConnection (WebRTC Android SDK, io.github.webrtc-sdk:android): its native library cannot
 * load here, so this plain class keeps only the members the call screen uses and does no media work.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the descriptions and candidates it is given. createOffer/createAnswer hand the observer a
 * description whose text is a placeholder (no media is negotiated), and the set calls report success.
 * The observer hears what a peer connection to a loopback peer reports, posted to the main looper as
 * the real one reports from its own thread: one local host candidate once the local description is
 * set, the far side's stream once the remote description is set, and CONNECTED once both are set and
 * a remote candidate has arrived.
 */
public class PeerConnection {

    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean closed;
    private boolean gathered;
    private boolean remoteStreamAdded;
    private boolean connected;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = iceServers;
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Calls back at once on the caller's thread; WebRTC calls onCreateSuccess later from its
        // signaling thread.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, "stand-in offer"));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, "stand-in answer"));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        // Always succeeds and reports it before returning; WebRTC can call onSetFailure, and
        // answers either way later from its signaling thread.
        sdpObserver.onSetSuccess();
        if (!gathered) {
            gathered = true;
            report(() -> observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host")));
        }
        connectWhenReady();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (!remoteStreamAdded) {
            remoteStreamAdded = true;
            MediaStream remote = new MediaStream("remote");
            remote.addTrack(new VideoTrack("remote-video"));
            report(() -> observer.onAddStream(remote));
        }
        connectWhenReady();
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // Always kept and true; WebRTC returns false for a candidate added before the remote
        // description is set.
        remoteCandidates.add(candidate);
        connectWhenReady();
        return true;
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        return true;
    }

    public void close() {
        // Only drops reports still queued; WebRTC's close also moves the signaling state to CLOSED
        // and tells the observer.
        closed = true;
    }

    private void connectWhenReady() {
        if (connected || localDescription == null || remoteDescription == null || remoteCandidates.isEmpty())
            return;
        connected = true;
        // CONNECTED comes with no CHECKING before it, unlike WebRTC, and no signaling or gathering
        // change is ever reported.
        report(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
    }

    private void report(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!closed)
                event.run();
        });
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }
}
