/*
 * Routes broadcast intents to listener callbacks: app-defined actions for connectivity, signaling
 * requests and responses, communication and socket checks, plus the system headset-plug broadcast.
 * Each constructor fills a different subset of the listener fields, and onReceive calls a listener
 * only when its field is non-null, so an action whose listener was not supplied is dropped without
 * effect. Data travels in extras: "model" carries a serialized SocketModel, "object" an Actions
 * constant name and "object2" an int. Actions also turns a name back into a constant, ignoring
 * case.
 */
package com.normelin.azpezeshk.doctor.socket.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceBroadCastReceiver extends BroadcastReceiver {

    /**
     * A custom action string, not the system connectivity action, so only senders using this exact
     * string reach the connectivity branch.
     */
    public static final String BROADCAST_RECEIVER_CONNECTION = "doctor.android.net.conn.CONNECTIVITY_CHANGE";
    public static final String BROADCAST_RECEIVER_ACTION_REQUEST = "doctor.requestAction";
    public static final String BROADCAST_RECEIVER_ACTION_RESPONSE = "doctor.responseAction";
    public static final String BROADCAST_RECEIVER_ACTION_COMMUNICATION = "doctor.communicationAction";
    public static final String BROADCAST_RECEIVER_ACTION_SOCKET_CHECKER = "doctor.socketChecker";
    /**
     * The system headset-plug action, whose "state" extra the headset branch reads.
     */
    public static final String BROADCAST_RECEIVER_HEADSET = "android.intent.action.HEADSET_PLUG";
    /**
     * The manifest's signature permission that keeps the socket service's receiver to this app
     * before Android 13.
     */
    public static final String BROADCAST_PERMISSION = "com.normelin.azpezeshk.doctor.permission.BROADCAST";

    /**
     * Each listener stays null unless the chosen constructor sets it, which is why every branch of
     * onReceive null-checks its listener first.
     */
    private ConnectivityReceiverListener mConnectivityReceiverListener;
    private RequestSignalingListener requestSignalingListener;
    private ResponseSignalingListener responseSignalingListener;
    private CommunicationListener communicationListener;
    private SocketCheckerListener socketCheckerListener;
    private HeadsetListener headsetListener;

    /**
     * With every listener null, this instance ignores all actions it receives.
     */
    ServiceBroadCastReceiver() {
    }

    /**
     * Package-private, and the only constructor that accepts connectivity, request and
     * communication listeners.
     */
    ServiceBroadCastReceiver(ConnectivityReceiverListener connectivityListener, RequestSignalingListener requestSignalingListener, CommunicationListener communicationListener) {
        this.mConnectivityReceiverListener = connectivityListener;
        this.requestSignalingListener = requestSignalingListener;
        this.communicationListener = communicationListener;
    }

    public ServiceBroadCastReceiver(ResponseSignalingListener listener) {
        this.responseSignalingListener = listener;
    }

    public ServiceBroadCastReceiver(ResponseSignalingListener listener, HeadsetListener headsetListener) {
        this.responseSignalingListener = listener;
        this.headsetListener = headsetListener;
    }

    /**
     * Receives response broadcasts and socket-checker broadcasts, but not headset changes.
     */
    public ServiceBroadCastReceiver(ResponseSignalingListener listener, SocketCheckerListener socketCheckerListener) {
        this.socketCheckerListener = socketCheckerListener;
        this.responseSignalingListener = listener;
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    public interface RequestSignalingListener {
        void onRequestReceived(SocketModel socketModel);
    }

    public interface ResponseSignalingListener {
        void onResponseReceived(SocketModel socketModel);
    }

    public interface CommunicationListener {
        void onAction(Actions action);
    }

    public interface SocketCheckerListener {
        /**
         * visitSlug comes from the "object2" extra and is 0 when that extra is missing.
         */
        void onSocketStatus(Actions action, int visitSlug);

        void onSocketPayLoad(Actions action, SocketModel socketModel);
    }

    public interface HeadsetListener {
        void onPlugChanged(boolean isPlugged);
    }

    // Checking Internet Connection
    public boolean isConnected(Context context) {
        // Returns false when the system service is unavailable, when there is no active network,
        // or when the active network is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * Every constant's string equals its own name, so toString, valueOf and get all agree on
     * spelling.
     */
    public enum Actions {

        CONNECTED("CONNECTED"),
        SET_DOCTOR("SET_DOCTOR"),
        INIT("INIT"),
        QUEUE("QUEUE"),
        JOIN("JOIN"),
        USER("USER"),
        AUTHORIZATION("AUTHORIZATION"),
        RECEIVED("RECEIVED"),
        ATTENDED("ATTENDED"),
        ENGAGED("ENGAGED"),
        ENDED("ENDED"),
        BUSY("BUSY"),
        SOCKET_RECONNECT("SOCKET_RECONNECT"),
        AUDIO_MUTE("AUDIO_MUTE"),
        CALL_STATUS("CALL_STATUS"),
        VIDEO_MUTE("VIDEO_MUTE"),
        MIC_MUTE("MIC_MUTE"),
        MEDIA_TRACK_CHANGE("MEDIA_TRACK_CHANGE"),
        OFFER("OFFER"),
        ANSWER("ANSWER"),
        CANDIDATE("CANDIDATE"),
        PING("PING"),
        PONG("PONG"),
        SERVICE_READY("SERVICE_READY"),
        TOAST("TOAST"),
        CLOSE_SOCKET("CLOSE_SOCKET"),
        OPEN_SOCKET("OPEN_SOCKET"),
        ERROR("ERROR"),
        REJECTED("REJECTED"),
        CANCELED("CANCELED"),
        COMPLETED("COMPLETED"),
        DISCONNECTED("DISCONNECTED"),
        LEAVE("LEAVE"),
        RINGING("RINGING"),
        CALLING("CALLING");

        private static final Map<String, Actions> ENUM_MAP;

        static {
            // Keys are lowercased names, so "set_doctor" maps to SET_DOCTOR; the map is built once
            // when the enum loads and is then wrapped read-only.
            Map<String, Actions> map = new ConcurrentHashMap<>();
            for (Actions instance : Actions.values()) {
                map.put(instance.toString().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String stringValue;

        Actions(String toString) {
            stringValue = toString;
        }

        /**
         * Input is lowercased before lookup, so "Ping" and "PING" both give PING; an unknown name
         * gives null, and a null name throws NullPointerException.
         */
        public static Actions get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {

                case BROADCAST_RECEIVER_CONNECTION:
                    if (mConnectivityReceiverListener != null)
                        mConnectivityReceiverListener.onNetworkConnectionChanged(isConnected(context));
                    break;

                case BROADCAST_RECEIVER_ACTION_REQUEST:
                    // The cast requires the "model" extra to be a SocketModel; the extra is read
                    // twice, once to check for null and once to pass on.
                    if (requestSignalingListener != null && intent.getSerializableExtra("model") != null)
                        requestSignalingListener.onRequestReceived((SocketModel) intent.getSerializableExtra("model"));
                    break;

                case BROADCAST_RECEIVER_ACTION_RESPONSE:
                    if (responseSignalingListener != null && intent.getSerializableExtra("model") != null)
                        responseSignalingListener.onResponseReceived((SocketModel) intent.getSerializableExtra("model"));
                    break;

                case BROADCAST_RECEIVER_ACTION_COMMUNICATION:
                    if (communicationListener != null)
                        communicationListener.onAction(Actions.valueOf(intent.getStringExtra("object")));
                    break;

                case BROADCAST_RECEIVER_HEADSET:
                    // When the extra is missing, state is -1; only 1 counts as plugged, so both 0
                    // and -1 report unplugged.
                    int state = intent.getIntExtra("state", -1);
                    if (headsetListener != null)
                        headsetListener.onPlugChanged(state == 1);
                    break;

                case BROADCAST_RECEIVER_ACTION_SOCKET_CHECKER:
                    if (socketCheckerListener != null) {
                        // The status call always happens first; the payload call follows only when
                        // a model is attached, and it re-parses the same "object" name.
                        socketCheckerListener.onSocketStatus(Actions.valueOf(
                                intent.getStringExtra("object")),
                                intent.getIntExtra("object2", 0));
                        if (intent.getSerializableExtra("model") != null)
                            socketCheckerListener.onSocketPayLoad(Actions.valueOf(intent.getStringExtra("object")),
                                    (SocketModel) intent.getSerializableExtra("model"));
                    }
                    break;
            }
        }
    }
}
