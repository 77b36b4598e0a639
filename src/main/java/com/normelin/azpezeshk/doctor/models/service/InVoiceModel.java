/*
 * Holds invoice data for a visit. ResultModel gathers doctor, patient, drugstore, payment and
 * visit details plus a creation time, and RequestModel carries the visit slug. The result classes
 * are Serializable, so serializing a loaded invoice requires every nested type it holds to be
 * Serializable too. This includes DoctorsModel.Doctor, PatientsModel.Patient and
 * VisitModel.ResultModel.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;

public class InVoiceModel {


    /**
     * Amounts are ints except visitPrice and patientSupport, which are strings. Any arithmetic
     * with the price therefore needs parsing first.
     */
    public static class Payment implements Serializable {


        private int credit;
        private int insured;
        private int insurer;
        private int patientBalance;
        private String patientSupport;
        private int payable;
        /**
         * A boxed Boolean, so it can be null when no value was given, which is distinct from
         * false. Callers that unbox it must check for null first.
         */
        private Boolean validSurety;
        private String visitPrice;

        public int getCredit() {
            return credit;
        }

        public int getInsured() {
            return insured;
        }

        public int getInsurer() {
            return insurer;
        }

        public int getPatientBalance() {
            return patientBalance;
        }

        public String getPatientSupport() {
            return patientSupport;
        }

        public int getPayable() {
            return payable;
        }

        public Boolean getValidSurety() {
            return validSurety;
        }

        public String getVisitPrice() {
            return visitPrice;
        }


    }

    /**
     * Describes a location by country, state and city titles plus a free-form address.
     */
    public static class  DrugStore implements Serializable {

        private String address;
        private String cityTitle;
        private String countryTitle;
        private String stateTitle;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public String getCountryTitle() {
            return countryTitle;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTitle() {
            return title;
        }

    }

    public static class ResultModel implements Serializable {

        /**
         * A raw string, returned without conversion.
         */
        private String createTime;
        private DoctorsModel.Doctor doctorInfo;
        private DrugStore drugstore;
        private PatientsModel.Patient patientInfo;
        private Payment payment;
        private VisitModel.ResultModel visitInfo;

        public String getCreateTime() {
            return createTime;
        }

        public DoctorsModel.Doctor getDoctorInfo() {
            return doctorInfo;
        }

        public DrugStore getDrugstore() {
            return drugstore;
        }

        public PatientsModel.Patient getPatientInfo() {
            return patientInfo;
        }

        public Payment getPayment() {
            return payment;
        }

        public VisitModel.ResultModel getVisitInfo() {
            return visitInfo;
        }
    }
    /**
     * Request carrying only the visit slug. Unlike the result classes, it is not Serializable.
     */
    public static class RequestModel {
        private int visitSlug;

        public int getVisitSlug() {
            return visitSlug;
        }

        public void setVisitSlug(int visitSlug) {
            this.visitSlug = visitSlug;
        }
    }
}
