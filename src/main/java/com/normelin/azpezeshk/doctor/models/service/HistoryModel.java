/*
 * Holds visit-history data. A HistoryItem describes one visit: doctor and patient identity,
 * illness details, two flags and timestamps, and an optional ExternalPrescribe that in turn points
 * to a File. Status values are kept as raw strings and turned into VisitModel.VisitStatus only
 * when read, and a null status reads as CANCEL. The update time is also kept raw and converted by
 * DateUtils on each call. RequestModel has no members.
 */
package com.normelin.azpezeshk.doctor.models.service;

import android.util.Pair;

import java.io.Serializable;

import app.util.DateUtils;

public class HistoryModel {

    /**
     * Attachment metadata reached through ExternalPrescribe.getFile. It is read-only here, and the
     * size is kept as a string rather than a number.
     */
    public static class File implements Serializable {


        private String fileSize;
        private String fileSlug;
        private String title;
        private String url;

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

    }

    /**
     * Prescription data attached to a history item. It has no setters, so its fields are filled
     * only from outside this class's code.
     */
    public static class ExternalPrescribe implements Serializable {


        private File file;
        private String status;
        private String trackingCode;

        public File getFile() {
            return file;
        }


        /**
         * A missing status reads as CANCEL and is not passed to VisitStatus.get. Any other string
         * goes to that lookup unchanged, so the lookup decides what happens to unknown values.
         */
        public VisitModel.VisitStatus getStatus() {
            return status == null ? VisitModel.VisitStatus.CANCEL : VisitModel.VisitStatus.get(status);
        }

        public String getTrackingCode() {
            return trackingCode;
        }


    }

    /**
     * One entry in the visit history. Most fields have setters, so an item can be built locally as
     * well as read. The doctor and patient names and avatars, and externalPrescribe, have no
     * setter.
     */
    public static class HistoryItem implements Serializable {


        private String doctorAvatar;
        private String doctorName;
        private String doctorSlug;
        private ExternalPrescribe externalPrescribe;
        private String illness;
        private String illnessDescription;
        private String patientAvatar;
        private String patientName;
        private String patientSlug;
        private boolean refills;
        private boolean relatedToSurgery;
        /**
         * Kept as the raw type string. setStatus writes VisitStatus.getType() here, and getStatus
         * maps it back to the enum.
         */
        private String status;
        /**
         * Both timestamps are raw strings. timeCreated is returned as-is, while timeUpdated is
         * exposed only through the two converted Pair getters.
         */
        private String timeCreated;
        private String timeUpdated;
        /**
         * Unlike the other slugs, this one is an int.
         */
        private int visitSlug;
        private String whatHaveYouTried;

        public String getDoctorAvatar() {
            return doctorAvatar;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorSlug() {
            return doctorSlug;
        }

        public ExternalPrescribe getExternalPrescribe() {
            return externalPrescribe;
        }

        public String getIllness() {
            return illness;
        }

        public String getIllnessDescription() {
            return illnessDescription;
        }

        public String getPatientAvatar() {
            return patientAvatar;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSlug() {
            return patientSlug;
        }


        /**
         * Uses the same null-to-CANCEL rule as ExternalPrescribe.getStatus.
         */
        public VisitModel.VisitStatus getStatus() {
            return status == null ? VisitModel.VisitStatus.CANCEL : VisitModel.VisitStatus.get(status);
        }

        public String getTimeCreated() {
            return timeCreated;
        }

        /**
         * Converted on each call, with nothing cached. A null or malformed timeUpdated is passed
         * straight to DateUtils, so that method decides the result for such input.
         */
        public Pair<String, String> getTimeUpdated() {
            return DateUtils.toTimeAndDayMonth(timeUpdated);
        }

        /**
         * Reads the same raw value as getTimeUpdated but runs it through toTimeAndPersianDate, so
         * one setTimeUpdated call updates both views.
         */
        public Pair<String, String> getTimeUpdatedShamsi() {
            return DateUtils.toTimeAndPersianDate(timeUpdated);
        }

        public int getVisitSlug() {
            return visitSlug;
        }

        public String getWhatHaveYouTried() {
            return whatHaveYouTried;
        }

        public boolean isRefills() {
            return refills;
        }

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

        public void setPatientSlug(String patientSlug) {
            this.patientSlug = patientSlug;
        }

        public void setRefills(boolean refills) {
            this.refills = refills;
        }

        public void setRelatedToSurgery(boolean relatedToSurgery) {
            this.relatedToSurgery = relatedToSurgery;
        }

        /**
         * Stores the enum's type string, not the enum itself. status must be non-null because
         * getType is called on it.
         */
        public void setStatus(VisitModel.VisitStatus status) {
            this.status = status.getType();
        }

        public void setTimeCreated(String timeCreated) {
            this.timeCreated = timeCreated;
        }

        public void setTimeUpdated(String timeUpdated) {
            this.timeUpdated = timeUpdated;
        }

        public void setVisitSlug(int visitSlug) {
            this.visitSlug = visitSlug;
        }

        public void setWhatHaveYouTried(String whatHaveYouTried) {
            this.whatHaveYouTried = whatHaveYouTried;
        }
    }

    /**
     * Has no members.
     */
    public static class RequestModel {

    }
}
