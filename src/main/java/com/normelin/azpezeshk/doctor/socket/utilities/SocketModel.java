/*
 * Provides the Serializable message envelope carried in the "model" extra between broadcast
 * senders and ServiceBroadCastReceiver. type holds an Actions name as text, alongside an int slug,
 * sender and recipient strings and a free-form payload. The nested User, Auth and Candidate
 * classes are payload shapes.
 */
package com.normelin.azpezeshk.doctor.socket.utilities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketModel implements Serializable {

    public String type;
    public int slug;
    public String from;
    public String to;
    /**
     * Because the whole envelope goes through Java serialization when put in an Intent, whatever
     * payload holds must itself be serializable.
     */
    public Object payload;
    public String receiverName;

    public SocketModel(ServiceBroadCastReceiver.Actions type, int slug, String from, String to, Object payload) {
        // Stored as text; getEnumType converts it back with the case-sensitive valueOf.
        this.type = type.toString();
        this.slug = slug;
        this.from = from;
        this.to = to;
        this.payload = payload;
    }

    public ServiceBroadCastReceiver.Actions getEnumType() {
        return ServiceBroadCastReceiver.Actions.valueOf(type);
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public static class User implements Serializable {
        String user;
        /**
         * Every User is created with role "doctor".
         */
        String role = "doctor";

        public User(String user) {
            this.user = user;
        }
    }

    public static class Auth implements Serializable {
        String token;
        /**
         * Gson reads and writes this field under the JSON key "subuser".
         */
        @SerializedName("subuser")
        String senderId;

        public Auth(String token, String senderId) {
            this.token = token;
            this.senderId = senderId;
        }
    }

    public static class Candidate implements Serializable {
        int sdpMLineIndex;
        String sdpMid;
        String candidate;

        public Candidate(int sdpMLineIndex, String sdpMid, String candidate) {
            this.sdpMLineIndex = sdpMLineIndex;
            this.sdpMid = sdpMid;
            this.candidate = candidate;
        }

        public String getCandidate() {
            return candidate;
        }

        public int getSdpMLineIndex() {
            return sdpMLineIndex;
        }

        public String getSdpMid() {
            return sdpMid;
        }
    }
}
