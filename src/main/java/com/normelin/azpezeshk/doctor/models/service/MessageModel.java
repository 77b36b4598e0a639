/*
 * Models chat messages and their JSON shape. MessageTypes maps wire strings to constants
 * case-insensitively through a prebuilt lower-case map. Message holds the content, sender,
 * attachment and a raw creation-time string, which DateUtils parses for ordering and formats for
 * display. Equality, hashing and ordering all rest on that timestamp alone, and each instance also
 * gets a random long id when created. RequestModel is the outgoing body, and RoomStatusRequest and
 * UnReadCount are single-field wrappers.
 */
package com.normelin.azpezeshk.doctor.models.service;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.normelin.azpezeshk.doctor.models.internal.PairParcelable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DateUtils;

public class MessageModel implements Serializable {

    /**
     * Package-level entry to the id source, used by Message's field initializer.
     */
    static long nextRandomId() {
        return getRandomId();
    }

    /**
     * Takes the low 64 bits of a random UUID. Distinct messages are very unlikely, but not
     * certain, to get different values.
     */
    private static long getRandomId() {
        return UUID.randomUUID().getLeastSignificantBits();
    }

    /**
     * Only the first four constants carry a SerializedName. For DATE, HEADER, SENDING and LOADING,
     * Gson falls back to the constant name, so their JSON form is upper case, unlike their type
     * strings.
     */
    public enum MessageTypes {

        @SerializedName("text")
        TEXT("text"),
        @SerializedName("image")
        IMAGE("image"),
        @SerializedName("file")
        FILE("file"),
        @SerializedName("voice")
        VOICE("voice"),
        DATE("date"),
        HEADER("header"),
        SENDING("sending"),
        LOADING("loading");

        // Reverse-lookup map from the lower-cased type string to its constant
        private static final Map<String, MessageTypes> ENUM_MAP;

        static {
            // Filled once when the class loads. Keys are lower-cased so that get matches any
            // casing; for example, get("Image") finds IMAGE.
            Map<String, MessageTypes> map = new ConcurrentHashMap<>();
            for (MessageTypes instance : MessageTypes.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            // Wrapped as read-only so the lookup cannot be altered after initialization.
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;

        MessageTypes(String type) {
            this.type = type;
        }

        /**
         * A plain map lookup, so a string matching no constant returns null. type must be non-null
         * because toLowerCase is called on it.
         */
        public static MessageTypes get(String type) {
            return ENUM_MAP.get(type.toLowerCase());
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * Holds either a local Uri or a remote url, depending on the constructor used. The other
     * fields start unset.
     */
    public static class Attachment implements Serializable {

        public long fileSize;
        public String fileSlug;
        public PairParcelable<Boolean, Uri> fileUri;
        public String title;
        public Uri uri;
        public String url;


        public Attachment(){}
        public Attachment(Uri uri){
            this.uri = uri;
        }

        public Attachment(String url){
            this.url = url;
        }

    }

    /**
     * compareTo, equals and hashCode all use timeCreated only. Two messages with the same
     * timestamp therefore count as equal even if their text or type differ.
     */
    public static class Message implements Serializable , Comparable<Message> {

        @SerializedName("file")
        public Attachment file;

        @SerializedName("self")
        public boolean me;

        @SerializedName("read")
        public boolean read;

        @SerializedName("sender")
        public String senderSlug;

        /**
         * Has no SerializedName, so its JSON key is the field name itself.
         */
        public int slug;

        @SerializedName("message_text")
        public String text;

        @SerializedName("time_created")
        public String timeCreated;

        /**
         * Not filled when parsing; only setIsEN sets it.
         */
        public String timeFormatted;

        @SerializedName("msg_type")
        public MessageTypes type;


        /**
         * A field initializer runs before every constructor body, so each instance gets a fresh
         * id, including through the no-arg constructor.
         */
        public long id = MessageModel.nextRandomId();
        public boolean uploaded;

        public Message(){}

        @Override
        public int compareTo(Message message) {
            // Compares parsed Dates, so ordering follows real time rather than string order. Both
            // timestamps must parse to non-null Dates.
            return getTimeCreated().compareTo(message.getTimeCreated());
        }

        /**
         * Shortcut for a DATE row: only the type and time are set.
         */
        public Message(String timeCreated) {
            this.type = MessageTypes.DATE;
            this.timeCreated = timeCreated;
        }

        public Message(MessageTypes type , String timeCreated) {
            this.type = type;
            this.timeCreated = timeCreated;
        }

        public Message(MessageTypes type , String text , String timeCreated){
            this.type = type;
            this.text = text;
            this.timeCreated = timeCreated;
        }

        public Message(MessageTypes type){
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Message message = (Message) o;
            // Only timeCreated is compared. hashCode hashes the same field, which keeps the two
            // consistent for HashSet and HashMap use.
            return timeCreated.equals(message.timeCreated);
        }

        public Date getTimeCreated() {
            return DateUtils.parseUtcDate(timeCreated);
        }

        @Override
        public int hashCode() {
            return Objects.hash(timeCreated);
        }

        public boolean realEquals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Message message = (Message) o;
            return timeCreated.equals(message.timeCreated);
        }

        /**
         * Fills timeFormatted from the raw timeCreated. true uses DateUtils.normalizeDateTime and
         * false uses formatPersianDateTime. Call it again whenever timeCreated changes.
         */
        public void setIsEN(boolean isEN) {
            if (isEN)
                this.timeFormatted = DateUtils.normalizeDateTime(timeCreated);
            else this.timeFormatted = DateUtils.formatPersianDateTime(timeCreated);

        }
    }

    /**
     * Outgoing body in which description is sent under the message_text key, matching Message.text
     * on the read side.
     */
    public static class RequestModel {

        @SerializedName("message_text")
        public String description;

        @SerializedName("file")
        public Attachment file;

        @SerializedName("msg_type")
        public MessageTypes type;
    }

    /**
     * Wraps a RoomInfoModel.RoomStatus as the only field of a request body.
     */
    public static class RoomStatusRequest {
        public RoomInfoModel.RoomStatus status;
    }

    public static class UnReadCount {

        public int count;

    }

}
