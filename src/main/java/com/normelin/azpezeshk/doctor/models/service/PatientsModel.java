/*
 * Patient data. Patient is a profile whose only setter is setOnline, ResultModel lists patients
 * with a count from the odata.count key, and PatientJoin pairs a patient slug with an online flag.
 * RequestModel carries a favourite-doctor list and a select string, FullFill wraps a string list,
 * and FavoriteItem has no members.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PatientsModel {
    public static class FavoriteItem {

    }

    public static class FullFill {
        private List<String> fullFill;

        public List<String> getFullFill() {
            return fullFill;
        }

    }

    /**
     * Must be Serializable because InVoiceModel.ResultModel holds one, and serializing that object
     * requires it.
     */
    public static class Patient implements Serializable {

        private String address;
        private String avatar;
        private String birthday;
        private String cityTitle;
        private String countryTitle;
        private String firstName;
        private String genderSlug;
        private String genderTitle;
        private String lastName;
        private String nationalId;
        /**
         * The only mutable field of the profile, changed through setOnline, so presence can change
         * in place.
         */
        private boolean online;
        private String slug;
        private String stateTitle;

        public String getAddress() {
            return address;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public String getCountryTitle() {
            return countryTitle;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Joins the two names with one space. String.format renders a null part as the word null;
         * for example, firstName "A" with lastName null gives "A null".
         */
        public String getFullName() {
            return String.format("%s %s", firstName, lastName);
        }

        /**
         * Returns the gender slug; the display text is in genderTitle.
         */
        public String getGender() {
            return genderSlug;
        }

        public String getGenderTitle() {
            return genderTitle;
        }

        public String getLastName() {
            return lastName;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getSlug() {
            return slug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

    }

    /**
     * Uses the same odata.count mapping as MedicalModel.ResultModel, with the element type fixed
     * to Patient.
     */
    public static class ResultModel {
        @SerializedName("odata.count")
        private int listSize;
        List<Patient> value;

        public int getListSize() {
            return listSize;
        }

        public List<Patient> getValue() {
            return value;
        }
    }

    public static class RequestModel {

        private List<String> favouriteDoctor;
        private String select;

        public void setFavouriteDoctor(List<String> favouriteDoctor) {
            this.favouriteDoctor = favouriteDoctor;
        }

        public void setSelect(String select) {
            this.select = select;
        }


    }

    /**
     * The fields are public and also have accessors, so direct access and the getters read the
     * same values.
     */
    public static class PatientJoin implements Serializable {
        public String patientSlug;
        public boolean online;

        public String getPatientSlug() {
            return patientSlug;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setPatientSlug(String patientSlug) {
            this.patientSlug = patientSlug;
        }

    }
}
