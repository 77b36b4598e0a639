/*
 * Holds one earlier visit as read back: the medicines prescribed, the prescription text, when it
 * was created and the visit slug, plus a collapsed flag. Only collapsed has a setter, so it is the
 * one value callers change after the object is filled. PrescribeMedicine and Drug are nested
 * records that expose each medicine line and its drug name through getters only.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.util.List;

import app.util.DateUtils;

public class PreVisitModel {

    private List<PrescribeMedicine> prescribeMedicine;
    private PrescriptionModel.PrescriptionItem prescription;
    private String timeCreated;
    private String visitSlug;
    /**
     * The only mutable state here, and it is not part of the prescription data itself.
     */
    private boolean collapsed;

    public List<PrescribeMedicine> getPrescribeMedicine() {
        return prescribeMedicine;
    }

    public PrescriptionModel.PrescriptionItem getPrescription() {
        return prescription;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    /**
     * Converts timeCreated on every call instead of caching the result, so it follows the current
     * timeCreated, while getTimeCreated keeps returning the raw text.
     */
    public String getTimeCreatedShamsi() {
        return DateUtils.formatPersianDateTime(timeCreated);
    }

    public String getVisitSlug() {
        return visitSlug;
    }


    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * One medicine line: a Drug plus free-text dosage fields, all kept as strings with no format
     * checked here.
     */
    public static class PrescribeMedicine {

        private String consumption;

        private String consumptionInstruction;

        private Drug drug;

        private String instructionsForPatient;

        private String numberOfPeriod;

        public String getConsumption() {
            return consumption;
        }

        public String getConsumptionInstruction() {
            return consumptionInstruction;
        }

        public Drug getDrug() {
            return drug;
        }

        public String getInstructionsForPatient() {
            return instructionsForPatient;
        }

        public String getNumberOfPeriod() {
            return numberOfPeriod;
        }
    }

    public static class Drug {

        /**
         * Package-private and without a setter, so outside this package the name can only be read.
         */
        String name;

        public String getName() {
            return name;
        }
    }
}
