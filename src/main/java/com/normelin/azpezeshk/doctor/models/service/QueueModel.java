/*
 * Models a waiting list: ResultModel wraps a payload list of Queue entries, and each entry ties a
 * creation time to a patient, a schedule and a visit. Schedule and RequestModel declare no fields.
 * Only patientInfo and visitInfo have setters, so those two can be swapped after an entry is built
 * while the rest stays as filled.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;
import java.util.List;

public class QueueModel {

    public static class Schedule implements Serializable {
    }

    /**
     * Java serialization of an entry also writes patientInfo and visitInfo, so
     * PatientsModel.Patient and VisitModel.ResultModel must be Serializable whenever those fields
     * are non-null.
     */
    public static class Queue implements Serializable {
        private String createTime;

        private PatientsModel.Patient patientInfo;

        private Schedule schedule;

        private VisitModel.ResultModel visitInfo;

        public String getCreateTime() {
            return createTime;
        }

        public PatientsModel.Patient getPatientInfo() {
            return patientInfo;
        }

        public Schedule getSchedule() {
            return schedule;
        }

        public VisitModel.ResultModel getVisitInfo() {
            return visitInfo;
        }

        public void setPatientInfo(PatientsModel.Patient patientInfo) {
            this.patientInfo = patientInfo;
        }

        public void setVisitInfo(VisitModel.ResultModel visitInfo) {
            this.visitInfo = visitInfo;
        }
    }

    public static class RequestModel {

    }

    public static class ResultModel implements Serializable {
        /**
         * Null if nothing filled it, so callers iterating the payload must check for null first.
         */
        private List<Queue> payload;

        public List<Queue> getPayload() {
            return payload;
        }
    }
}
