/*
 * Groups request and response shapes for visits with the enums for their statuses, kinds and
 * patient types. Outgoing requests are filled through setters, while result types expose getters.
 * ResultModel turns its raw status string into a VisitStatus on each read, and SignRequest turns a
 * SignStatus back into its string. Each enum builds a lowercase-keyed lookup map once, at class
 * initialization.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DateUtils;

public class VisitModel {

    /**
     * Keeps status as the SignStatus type string rather than the enum, so the serialized form
     * carries a value such as DoneVisit.
     */
    public static class SignRequest {
        private String status;
        private String rejectCause;
        private int visitSlug;
        private ArrayList<String> externalVisit;

        public void setExternalVisit(ArrayList<String> externalVisit) {
            this.externalVisit = externalVisit;
        }

        public void setRejectCause(String rejectCause) {
            this.rejectCause = rejectCause;
        }

        /**
         * Converts through SignStatus.typeOf, so setStatus(SignStatus.QUEUE) stores QueueVisit; a
         * null argument throws NullPointerException inside typeOf.
         */
        public void setStatus(SignStatus status) {
            this.status = SignStatus.typeOf(status);
        }

        public void setVisitSlug(int visitSlug) {
            this.visitSlug = visitSlug;
        }
    }

    public static class RequestVisitCheck {
        private String doctorSlug;
        private String patientSlug;

        public void setDoctorSlug(String doctorSlug) {
            this.doctorSlug = doctorSlug;
        }

        public void setPatientSlug(String patientSlug) {
            this.patientSlug = patientSlug;
        }
    }

    /**
     * Serializable so it can be written as part of a ResultModel; setUrl is its only mutator, and
     * fileSize stays an unparsed string.
     */
    public static class Attachment implements Serializable {
        String fileSize;
        String fileSlug;
        String title;
        String url;

        public String getFileSize() {
            return fileSize;
        }

        public String getFileSlug() {
            return fileSlug;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The flags are boxed Booleans that start as null until their setters run.
     */
    public static class RequestModel {
        private String doctorSlug;
        private String illness;
        private String illnessDescription;
        private Boolean refills;
        private Boolean relatedToSurgery;
        private String whatHaveYouTried;

        public String getDoctorSlug() {
            return doctorSlug;
        }

        public String getIllness() {
            return illness;
        }

        public String getIllnessDescription() {
            return illnessDescription;
        }

        public String getWhatHaveYouTried() {
            return whatHaveYouTried;
        }

        /**
         * Unboxes refills directly, so calling this before setRefills throws NullPointerException;
         * ResultModel.isRefills defaults to false instead.
         */
        public boolean isRefills() {
            return refills;
        }

        /**
         * The same unboxing rule as isRefills applies: call setRelatedToSurgery first.
         */
        public boolean isRelatedToSurgery() {
            return relatedToSurgery;
        }

        public void setDoctorSlug(String doctorSlug) {
            this.doctorSlug = doctorSlug;
        }

        public void setIllness(String illness) {
            this.illness = illness;
        }

        public void setIllnessDescription(String illnessDescription) {
            this.illnessDescription = illnessDescription;
        }

        public void setRefills(boolean refills) {
            this.refills = refills;
        }

        public void setRelatedToSurgery(boolean relatedToSurgery) {
            this.relatedToSurgery = relatedToSurgery;
        }

        public void setWhatHaveYouTried(String whatHaveYouTried) {
            this.whatHaveYouTried = whatHaveYouTried;
        }
    }

    public static class ResultModel implements Serializable {
        private String doctorSlug;
        private String illness;
        private String illnessDescription;
        private Other other;
        private String patientSlug;
        private List<Attachment> patientVisitFiles;
        private Boolean refills;
        private Boolean relatedToSurgery;
        private String status;
        private String timeCreated;
        private String timeUpdated;
        private float visitPrice;
        private int visitSlug;
        private VisitTypes visitType;
        private String whatHaveYouTried;

        public String getDoctorSlug() {
            return doctorSlug;
        }

        public String getIllness() {
            return illness;
        }

        public String getIllnessDescription() {
            return illnessDescription;
        }

        public Other getOther() {
            return other;
        }

        public String getPatientSlug() {
            return patientSlug;
        }

        public List<Attachment> getPatientVisitFiles() {
            return patientVisitFiles;
        }

        public VisitStatus getStatus() {
            // A missing status reads as INIT. Otherwise the lookup ignores case, so DONE or done
            // both give DONE, and a string matching no VisitStatus type gives null.
            return status == null ? VisitStatus.INIT : VisitStatus.get(status);
        }

        public String getTimeCreated() {
            return timeCreated;
        }

        public String getTimeCreatedShamsi() {
            // Passes the raw timeCreated string to DateUtils.formatPersianDateTime on every call;
            // nothing is cached, and getTimeCreated still returns the unformatted value.
            return DateUtils.formatPersianDateTime(timeCreated);
        }

        public String getTimeUpdated() {
            return timeUpdated;
        }

        public String getTimeUpdatedShamsi() {
            // Applies the same conversion as getTimeCreatedShamsi, but to timeUpdated.
            return DateUtils.formatPersianDateTime(timeUpdated);
        }

        public float getVisitPrice() {
            return visitPrice;
        }

        public int getVisitSlug() {
            return visitSlug;
        }

        public VisitTypes getVisitType() {
            return visitType;
        }

        public String getWhatHaveYouTried() {
            return whatHaveYouTried;
        }

        public boolean isRefills() {
            // Writes a missing value back as false, so later reads and any serialization of this
            // object see false, not null.
            if (refills == null) refills = false;
            return refills;
        }

        public boolean isRelatedToSurgery() {
            // Uses the same null-to-false default as isRefills.
            if (relatedToSurgery == null) relatedToSurgery = false;
            return relatedToSurgery;
        }
    }

    public static class Other implements Serializable {
        private String avatar;
        private String birthday;
        private String fullName;
        private String genderSlug;
        private String genderTitle;
        private String nationalId;
        private PatientTypes pType;
        private String slug;

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getFullName() {
            return fullName;
        }

        public String getGenderSlug() {
            return genderSlug;
        }

        public String getGenderTitle() {
            return genderTitle;
        }

        public String getNationalId() {
            return nationalId;
        }

        public PatientTypes getPatientType() {
            return pType;
        }

        public String getSlug() {
            return slug;
        }
    }

    public static class RejectCauseItem {
        private String slug;
        private String title;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }

    public enum PatientTypes {
        @SerializedName("pet") PET("pet"),
        @SerializedName("human") HUMAN("human");

        private static final Map<String, PatientTypes> ENUM_MAP;

        static {
            // Java creates enum constants before later static initializers run, so values() is
            // complete here; each key is the lowercased type, such as pet.
            Map<String, PatientTypes> map = new ConcurrentHashMap<>();
            for (PatientTypes instance : PatientTypes.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            // Wrapped as read-only, so the lookup cannot change after class initialization.
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;

        PatientTypes(String type) {
            this.type = type;
        }

        public static PatientTypes get(String name) {
            // Lowercases the argument to match the keys, so get("HUMAN") returns HUMAN; an unknown
            // name returns null, and a null name throws NullPointerException.
            return ENUM_MAP.get(name.toLowerCase());
        }

        public String getType() {
            return type;
        }

    }

    /**
     * The type strings mix case (init, Pending, RECALL), but the map keys are lowercased, so case
     * never matters on lookup. START and QUEUE carry the same content text, and the last five
     * constants carry empty content.
     */
    public enum VisitStatus {
        INIT("init", "درخواست ویزیت"),
        START("start", "شروع ویزیت"),
        BALANCE("balance", "پرداخت ویزیت"),
        QUEUE("queue", "شروع ویزیت"),
        PENDING("Pending", ""),
        ABORT("Abort", ""),
        DONE("Done", ""),
        CANCEL("Cancel", ""),
        RECALL("RECALL", "")
        ;

        private static final Map<String, VisitStatus> ENUM_MAP;

        static {
            Map<String, VisitStatus> map = new ConcurrentHashMap<>();
            for (VisitStatus instance : VisitStatus.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;
        private String content;

        VisitStatus(String type, String content) {
            this.type = type;
            this.content = content;
        }

        public static VisitStatus get(String name) {
            // Throws NullPointerException on null; ResultModel.getStatus avoids that by returning
            // INIT first.
            return ENUM_MAP.get(name.toLowerCase());
        }

        /**
         * Returns an empty string for PENDING, ABORT, DONE, CANCEL and RECALL, so anything shown
         * from it is blank for those.
         */
        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

    }

    /**
     * Several constant names match VisitStatus constants, but the type strings differ: DONE is
     * DoneVisit here and Done there, so strings from one enum do not resolve in the other.
     */
    public enum SignStatus {
        RECALL("RecallVisit"),
        DONE("DoneVisit"),
        ABORT("AbortVisit"),
        CANCEL("CancelVisit"),
        PENDING("PendingVisit"),
        QUEUE("QueueVisit")
        ;

        private static final Map<String, SignStatus> ENUM_MAP;

        static {
            Map<String, SignStatus> map = new ConcurrentHashMap<>();
            for (SignStatus instance : SignStatus.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;

        SignStatus(String type) {
            this.type = type;
        }

        /**
         * A package-private accessor used by SignRequest.setStatus; it reads the field directly
         * and throws NullPointerException on a null item.
         */
        static String typeOf(SignStatus item) {
            return item.type;
        }

        public static SignStatus get(String name) {
            // Matches without regard to case, so get("abortvisit") returns ABORT, while a bare
            // abort returns null.
            return ENUM_MAP.get(name.toLowerCase());
        }

        public String getType() {
            return type;
        }

    }

    public enum VisitTypes {

        @SerializedName("VideoCall") VideoCall("VideoCall"),
        @SerializedName("VoiceCall") VoiceCall("VoiceCall"),
        @SerializedName("Chat") Chat("Chat"),
        @SerializedName("InPerson") InPerson("InPerson");

        private static final Map<String, VisitTypes> ENUM_MAP;

        static {
            Map<String, VisitTypes> map = new ConcurrentHashMap<>();
            for (VisitTypes instance : VisitTypes.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        private String type;

        VisitTypes(String type) {
            this.type = type;
        }

        public static VisitTypes get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }

        public String getType() {
            return type;
        }

    }
}
