/*
 * Holds two shapes of a prescription: PrescriptionItem, read through getters and marked
 * Serializable, and RequestModel, filled through setters. Both carry the same text fields and a
 * signLater flag, but only the item holds attached files, as a list of VisitModel.Attachment. The
 * outer class has no members of its own and only groups the two.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;
import java.util.List;

public class PrescriptionModel {

    /**
     * Java serialization of an item also writes its file list, so VisitModel.Attachment and the
     * list's runtime type must be Serializable whenever the list is non-null.
     */
    public static class PrescriptionItem implements Serializable {

        private String doctorDiagnosis;
        private String doctorOrder;
        private List<VisitModel.Attachment> file;
        private String illnessHistory;
        private String mainComplaint;
        private String medicationOther;
        private String prescriptionSlug;
        private String recommendations;
        /**
         * Primitive, so it reads false when no value was ever set.
         */
        private boolean signLater;

        public String getDoctorDiagnosis() {
            return doctorDiagnosis;
        }

        public String getDoctorOrder() {
            return doctorOrder;
        }

        public List<VisitModel.Attachment> getFile() {
            return file;
        }

        public String getIllnessHistory() {
            return illnessHistory;
        }

        public String getMainComplaint() {
            return mainComplaint;
        }

        public String getMedicationOther() {
            return medicationOther;
        }

        public String getPrescriptionSlug() {
            return prescriptionSlug;
        }

        public String getRecommendations() {
            return recommendations;
        }

        public boolean isSignLater() {
            return signLater;
        }
    }

    /**
     * Setter-only body for sending edits; it has no getters and no file list, and each field stays
     * null until its setter is called.
     */
    public static class RequestModel {

        private String doctorDiagnosis;
        private String doctorOrder;
        private String illnessHistory;
        private String mainComplaint;
        private String medicationOther;
        private String prescriptionSlug;
        private String recommendations;
        /**
         * Boxed Boolean, so it stays null until setSignLater is called, unlike the primitive flag
         * in PrescriptionItem that defaults to false.
         */
        private Boolean signLater;

        public void setDoctorDiagnosis(String doctorDiagnosis) {
            this.doctorDiagnosis = doctorDiagnosis;
        }

        public void setDoctorOrder(String doctorOrder) {
            this.doctorOrder = doctorOrder;
        }

        public void setIllnessHistory(String illnessHistory) {
            this.illnessHistory = illnessHistory;
        }

        public void setMainComplaint(String mainComplaint) {
            this.mainComplaint = mainComplaint;
        }

        public void setMedicationOther(String medicationOther) {
            this.medicationOther = medicationOther;
        }

        public void setPrescriptionSlug(String prescriptionSlug) {
            this.prescriptionSlug = prescriptionSlug;
        }

        public void setRecommendations(String recommendations) {
            this.recommendations = recommendations;
        }

        /**
         * Takes a primitive and autoboxes it, so once called the field can no longer return to
         * null through this class.
         */
        public void setSignLater(boolean signLater) {
            this.signLater = signLater;
        }

    }
}
