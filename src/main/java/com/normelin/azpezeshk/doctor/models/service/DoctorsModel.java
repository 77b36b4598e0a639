/*
 * Models the doctor-listing exchange. A RequestModel carries paging, sorting, a search key and an
 * optional Filter outward, and a ResultModel brings back a count and a list of Doctor records. A
 * Doctor is read-only apart from four state flags. RateRequestModel carries a score and comment
 * for one doctor from one patient. Gson reads the fields by name, and SerializedName renames the
 * one field whose key differs.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"unused"})
public class DoctorsModel {
    // Every field is a String or a primitive, so Java serialization of a Doctor needs nothing more
    // from its members.
    public static class Doctor implements Serializable {
        private String address;
        private String avatar;
        private String birthday;
        private String citySlug;
        private String cityTitle;
        private double countRate;
        private String email;
        private String firstName;
        private String genderSlug;
        private String genderTitle;
        private String gradeSlug;
        private String gradeTitle;
        private String lastName;
        private String majorSlug;
        private String majorTitle;
        /**
         * Has no SerializedName, so its JSON key comes from the name mCNumber under the Gson
         * instance's naming policy. The getter keeps the odd getmCNumber spelling.
         */
        private String mCNumber;
        private String countrySlug;
        private String countryTitle;
        private String nationalId;
        private String phoneCell;
        private String phoneNome;
        private double rate;
        private String stateSlug;
        private String stateTitle;
        private String timeZoneSlug;
        private String timeZoneTitle;
        /**
         * An int, so a JSON price with a fraction fails to parse into this field rather than being
         * rounded.
         */
        private int visitPrice;
        private String waitTime;
        private String zipCode;
        private boolean available;
        private boolean favorite;
        private boolean notifyBecomeAvailable;
        /**
         * The field keeps its is prefix, so its JSON key under default naming is isScheduleVisit.
         * The accessors are isScheduleVisit() and setScheduleVisit().
         */
        private boolean isScheduleVisit;

        public String getAddress() {
            return address;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCitySlug() {
            return citySlug;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public double getCountRate() {
            return countRate;
        }
        public String getCountrySlug() {
            return countrySlug;
        }

        public String getCountryTitle() {
            return countryTitle;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Joins the two names with one space and checks neither for null. With firstName "A" and
         * lastName null the result is "A null", and with both null it is "null null".
         */
        public String getFullName() {
            return firstName + " " + lastName;
        }

        public String getGenderSlug() {
            return genderSlug;
        }

        public String getGenderTitle() {
            return genderTitle;
        }

        public String getGradeSlug() {
            return gradeSlug;
        }

        public String getGradeTitle() {
            return gradeTitle;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMajorSlug() {
            return majorSlug;
        }

        public String getMajorTitle() {
            return majorTitle;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getPhoneCell() {
            return phoneCell;
        }

        public String getPhoneNome() {
            return phoneNome;
        }

        public double getRate() {
            return rate;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTimeZoneSlug() {
            return timeZoneSlug;
        }

        public String getTimeZoneTitle() {
            return timeZoneTitle;
        }

        public int getVisitPrice() {
            return visitPrice;
        }

        public String getWaitTime() {
            return waitTime;
        }

        public String getZipCode() {
            return zipCode;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public boolean isNotifyBecomeAvailable() {
            return notifyBecomeAvailable;
        }

        public String getmCNumber() {
            return mCNumber;
        }

        public boolean isScheduleVisit() {
            return isScheduleVisit;
        }

        /**
         * Only this flag and the three below have setters. They change just this instance, and
         * every other field keeps the value deserialization put there.
         */
        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setNotifyBecomeAvailable(boolean notifyBecomeAvailable) {
            this.notifyBecomeAvailable = notifyBecomeAvailable;
        }

        public void setScheduleVisit(boolean isScheduleVisit) {
            this.isScheduleVisit = isScheduleVisit;
        }
    }

    // Search constraints for the doctor list: place, grade, major, gender and time zone, each as a
    // slug with its title, plus names and mCNumber. Unset fields stay null, and the class is
    // Serializable because its fields are only Strings and a Boolean.
    public static class Filter implements Serializable{
        private String citySlug;
        private String cityTitle;
        private String countrySlug;
        private String countryTitle;
        private String gradeSlug;
        private String gradeTitle;
        private String stateSlug;
        private String stateTitle;
        private String majorSlug;
        private String majorTitle;
        private String firstName;
        private String lastName;
        private String mCNumber;
        private String genderSlug;
        private String genderTitle;
        private String timeZoneSlug;
        private String timeZoneTitle;
        /**
         * Boxed, so it has three states: null when never set, true or false.
         */
        private Boolean available;

        public Boolean getAvailable() {
            return available;
        }

        public String getCitySlug() {
            return citySlug;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public String getCountrySlug() {
            return countrySlug;
        }

        public String getCountryTitle() {
            return countryTitle;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGenderSlug() {
            return genderSlug;
        }

        public String getGenderTitle() {
            return genderTitle;
        }

        public String getGradeSlug() {
            return gradeSlug;
        }

        public String getGradeTitle() {
            return gradeTitle;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMajorSlug() {
            return majorSlug;
        }

        public String getMajorTitle() {
            return majorTitle;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTimeZoneSlug() {
            return timeZoneSlug;
        }

        public String getTimeZoneTitle() {
            return timeZoneTitle;
        }

        public String getmCNumber() {
            return mCNumber;
        }

        /**
         * Accepts null, which puts the filter back into its unset state.
         */
        public void setAvailable(Boolean available) {
            this.available = available;
        }

        public void setCitySlug(String citySlug) {
            this.citySlug = citySlug;
        }

        public void setCityTitle(String cityTitle) {
            this.cityTitle = cityTitle;
        }

        public void setCountrySlug(String countrySlug) {
            this.countrySlug = countrySlug;
        }

        public void setCountryTitle(String countryTitle) {
            this.countryTitle = countryTitle;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGenderSlug(String genderSlug) {
            this.genderSlug = genderSlug;
        }

        public void setGenderTitle(String genderTitle) {
            this.genderTitle = genderTitle;
        }

        public void setGradeSlug(String gradeSlug) {
            this.gradeSlug = gradeSlug;
        }

        public void setGradeTitle(String gradeTitle) {
            this.gradeTitle = gradeTitle;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMajorSlug(String majorSlug) {
            this.majorSlug = majorSlug;
        }

        public void setMajorTitle(String majorTitle) {
            this.majorTitle = majorTitle;
        }

        public void setStateSlug(String stateSlug) {
            this.stateSlug = stateSlug;
        }

        public void setStateTitle(String stateTitle) {
            this.stateTitle = stateTitle;
        }

        public void setTimeZoneSlug(String timeZoneSlug) {
            this.timeZoneSlug = timeZoneSlug;
        }

        public void setTimeZoneTitle(String timeZoneTitle) {
            this.timeZoneTitle = timeZoneTitle;
        }

        public void setmCNumber(String mCNumber) {
            this.mCNumber = mCNumber;
        }
    }

    // Outgoing page request with setters and no getters, so its values are read only by field
    // access such as Gson serialization. Any setter that is not called leaves the page fields at 0
    // and the others, including filters, null.
    public static class RequestModel {
        Filter filters;
        int pageNumber;
        int pageSize;
        String sortField;
        String sortOrder;
        String searchKey;

        public void setFilters(Filter filters) {
            this.filters = filters;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }
    }

    // Rating request that names a doctor and a patient by string. setRate stores any int, because
    // no range is checked here.
    public static class RateRequestModel {
        String doctor;
        String patient;
        int rate;
        String comment;

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDoctor(String doctor) {
            this.doctor = doctor;
        }

        public void setPatient(String patient) {
            this.patient = patient;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }

    // listSize comes from the JSON key count, and value comes from the key value. listSize is not
    // computed from value, so the two need not agree. A missing key leaves its field at 0 or null.
    public static class ResultModel {
        @SerializedName("count")
        private int listSize;
        List<Doctor> value;

        public int getListSize() {
            return listSize;
        }

        public List<Doctor> getValue() {
            return value;
        }
    }
}
