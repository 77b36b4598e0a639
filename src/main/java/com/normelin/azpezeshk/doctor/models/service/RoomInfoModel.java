/*
 * Describes a room: ResultModel carries two users' slugs, names and avatars, a status, a type and
 * a creation time. RoomTypes and RoomStatus link lower-case text to constants in two ways. Gson
 * uses each constant's @SerializedName, while get matches the same text case-insensitively through
 * a table built once at class load. timeFormatted is filled from timeCreated when setIsEN is
 * called, so it is empty until then.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DateUtils;

public class RoomInfoModel implements Serializable {

    /**
     * Declares no fields.
     */
    public static class RequestModel {

    }

    public enum RoomTypes {

        /**
         * Gson reads and writes this constant as "ticket"; the constructor argument holds the same
         * text, which get uses for its own lookup.
         */
        @SerializedName("ticket")
        TICKET("ticket"),
        @SerializedName("visit")
        VISIT("visit");

        private String type;

        RoomTypes(String type) {
            this.type = type;
        }

        /**
         * Keyed by lower-case text, filled by the static block once all constants exist, then
         * wrapped read-only.
         */
        private static final Map<String, RoomTypes> ENUM_MAP;

        public String getType() {
            return type;
        }


        static {
            Map<String, RoomTypes> map = new ConcurrentHashMap<String, RoomTypes>();
            for (RoomTypes instance : RoomTypes.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        /**
         * Case-insensitive, e.g. "VISIT" gives VISIT; unknown text returns null and a null
         * argument throws NullPointerException from toLowerCase.
         */
        public static RoomTypes get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }
    }

    public enum RoomStatus {

        /**
         * Each annotation and constructor argument must stay identical, or Gson and get would
         * accept different texts.
         */
        @SerializedName("init")
        INIT("init"),
        @SerializedName("start")
        START("start"),
        @SerializedName("pending")
        PENDING("pending"),
        @SerializedName("close")
        CLOSE("close");

        private String type;

        RoomStatus(String type) {
            this.type = type;
        }

        private static final Map<String, RoomStatus> ENUM_MAP;

        public String getType() {
            return type;
        }


        static {
            Map<String, RoomStatus> map = new ConcurrentHashMap<String, RoomStatus>();
            for (RoomStatus instance : RoomStatus.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        /**
         * Same lookup as RoomTypes.get, e.g. "Pending" gives PENDING; unmatched text returns null.
         */
        public static RoomStatus get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }
    }

    public static class ResultModel implements Serializable {

        /**
         * Each annotation ties a public field to its JSON key, so renaming a field leaves the key
         * unchanged, while removing an annotation makes Gson use the field name as the key.
         */
        @SerializedName("main_user_avatar")
        public String receiverAvatar;
        @SerializedName("main_user_name")
        public String receiverName;
        @SerializedName("sub_user")
        public String receiverSlug;
        @SerializedName("sub_user_avatar")
        public String senderAvatar;
        @SerializedName("sub_user_name")
        public String senderName;
        @SerializedName("main_user")
        public String senderSlug;
        public RoomStatus status;
        public String description;
        public String slug;
        @SerializedName("time_created")
        public String timeCreated;
        public String timeFormatted;
        @SerializedName("type_room")
        public RoomTypes type;

        /**
         * Must run after timeCreated is filled, because it formats whatever timeCreated holds at
         * that moment. isEN itself is not stored, and calling this again with the other flag
         * overwrites timeFormatted.
         */
        public void setIsEN(boolean isEN) {
            if (isEN)
                this.timeFormatted = DateUtils.normalizeDateTime(timeCreated);
            else
                this.timeFormatted = DateUtils.formatPersianDateTime(timeCreated);
        }
    }
}
