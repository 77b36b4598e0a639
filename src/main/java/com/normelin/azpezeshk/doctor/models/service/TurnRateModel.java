/*
 * Bundles a creation time string with a visit result and a patient record. The constructor sets
 * all three once, and there are no setters; null arguments are stored as given.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class TurnRateModel {
    private String createTime;
    private VisitModel.ResultModel visitInfo;
    private PatientsModel.Patient patientInfo;

    public TurnRateModel(String createTime,
                         VisitModel.ResultModel visitInfo, PatientsModel.Patient patientInfo) {
        this.createTime = createTime;
        this.visitInfo = visitInfo;
        this.patientInfo = patientInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public PatientsModel.Patient getPatientInfo() {
        return patientInfo;
    }

    public VisitModel.ResultModel getVisitInfo() {
        return visitInfo;
    }
}
