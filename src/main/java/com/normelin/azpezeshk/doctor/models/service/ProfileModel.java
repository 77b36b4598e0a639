/*
 * Groups the data shapes for a doctor's profile: bodies filled through setters (FinancialRequest,
 * AboutMeRequest), records read through getters only (ResultModel, AvatarResult, FinancialInfo,
 * AboutMe, ProfessionalLicence, MCNumber), and records with both (RequestModel, LocationService,
 * License). ResultModel turns its raw availability text into an AvailableStatus through the enum's
 * case-insensitive lookup table, built once when the enum class loads. LocationService nests a
 * LocationBounds coordinate pair, and both are Serializable, so the coordinates do not block Java
 * serialization of a location.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileModel implements Serializable {

    /**
     * Profile body built by callers through setters; each field starts null. Its getters return
     * the same fields, except file, which can be set but has no getter here.
     */
    public static class RequestModel {

        private String address;
        private String avatar;
        private String birthday;
        private String citySlug;
        private String countrySlug;
        /**
         * Gson reads and writes this field under the key "doctor_slug"; the other fields use their
         * Java names as keys unless the Gson instance applies a naming policy.
         */
        @SerializedName("doctor_slug")
        private String doctorSlug;
        private String file;
        private String firstName;
        private String genderSlug;
        private String lastName;
        private String middleName;
        private String phoneCell;
        private String phoneNome;
        private String stateSlug;
        private String timeZoneSlug;
        private String zipCode;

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

        public String getCountrySlug() {
            return countrySlug;
        }

        public String getDoctorSlug() {
            return doctorSlug;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Named getGender but returns the stored gender slug; setGender writes the same field.
         */
        public String getGender() {
            return genderSlug;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getPhoneCell() {
            return phoneCell;
        }

        public String getPhoneNome() {
            return phoneNome;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        /**
         * Returns the time zone slug; ResultModel exposes only a time zone title.
         */
        public String getTimeZone() {
            return timeZoneSlug;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCitySlug(String citySlug) {
            this.citySlug = citySlug;
        }

        public void setCountrySlug(String countrySlug) {
            this.countrySlug = countrySlug;
        }

        public void setDoctorSlug(String doctorSlug) {
            this.doctorSlug = doctorSlug;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(String genderSlug) {
            this.genderSlug = genderSlug;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public void setPhoneCell(String phoneCell) {
            this.phoneCell = phoneCell;
        }

        public void setPhoneNome(String phoneNome) {
            this.phoneNome = phoneNome;
        }

        public void setStateSlug(String stateSlug) {
            this.stateSlug = stateSlug;
        }

        public void setTimeZone(String timeZoneSlug) {
            this.timeZoneSlug = timeZoneSlug;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

    }

    /**
     * Profile as returned for reading, with getters only. Besides plain fields it derives two
     * values, getAvailableStatus and getFullName. chatPrice and voicePrice are int, so they hold
     * whole numbers, while visitPrice is a float that keeps fractions.
     */
    public static class ResultModel implements Serializable {

        private String address;
        /**
         * Raw availability text, read only through getAvailableStatus, which maps it to a
         * constant.
         */
        private String available;
        private String avatar;
        private String birthday;
        private boolean chat;
        private int chatPrice;
        private String citySlug;
        private String cityTitle;
        private String countrySlug;
        private String countryTitle;
        private String firstName;
        private String genderSlug;
        private String lastName;
        private String middleName;
        private String nationalId;
        private String phoneCell;
        private String phoneNome;
        private String slug;
        private String stateSlug;
        private String stateTitle;
        private String timezoneTitle;
        private boolean video;
        private int visitPercent;
        private float visitPrice;
        private boolean voice;
        private int voicePrice;
        private String zipCode;

        public String getAddress() {
            return address;
        }

        public AvailableStatus getAvailableStatus() {
            // A null value reads as OFFLINE before any lookup, since AvailableStatus.get would
            // throw on null. Non-null text is matched case-insensitively, e.g. "Busy" gives BUSY
            // and "ONCALL" gives ON_CALL. Text that matches no constant returns null, not OFFLINE,
            // so callers must handle a null result.
            return available == null ? AvailableStatus.OFFLINE : AvailableStatus.get(available);
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getChatPrice() {
            return chatPrice;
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

        public String getFullName() {
            // Joins first and last name with one space and leaves middleName out; e.g. "A" and "B"
            // give "A B". String concatenation turns a null part into the text "null", e.g. "A
            // null".
            return firstName + " " + lastName;
        }

        public String getGender() {
            return genderSlug;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMiddleName() {
            return middleName;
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

        public String getSlug() {
            return slug;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTimeZoneTitle() {
            return timezoneTitle;
        }

        public int getVisitPercent() {
            return visitPercent;
        }

        public float getVisitPrice() {
            return visitPrice;
        }

        public int getVoicePrice() {
            return voicePrice;
        }

        public String getZipCode() {
            return zipCode;
        }

        /**
         * Each of these three flags pairs with a price getter except video, which has none;
         * visitPrice stands apart from the flags.
         */
        public boolean isChat() {
            return chat;
        }

        public boolean isVideo() {
            return video;
        }

        public boolean isVoice() {
            return voice;
        }
    }

    /**
     * Describes a stored file by slug, title, URL and size; fileSize is a double, so a fractional
     * size is kept as is.
     */
    public static class AvatarResult {
        private double fileSize;
        private String fileSlug;
        private String title;
        private String url;

        public double getFileSize() {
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
     * Availability states, each carrying the text it is matched by. get resolves text to a
     * constant through ENUM_MAP, so adding a constant with its text is enough to make it
     * resolvable.
     */
    public enum AvailableStatus {

        ON_CALL("onCall"),
        ONLINE("online"),
        BUSY("busy"),
        OFFLINE("offline");

        /**
         * Mixed-case text such as "onCall" is kept here as given, while the map keys use its
         * lower-case form.
         */
        private String type;

        AvailableStatus(String type) {
            this.type = type;
        }

        /**
         * Keyed by each constant's text in lower case, e.g. "oncall" for ON_CALL. It is filled by
         * the static block below and then wrapped read-only, so it does not change after class
         * loading.
         */
        private static final Map<String, AvailableStatus> ENUM_MAP;

        public String getType() {
            return type;
        }


        static {
            // The static block runs after all constants are constructed, so values() is complete
            // here. Lower-casing the keys pairs with get lower-casing its argument. If two
            // constants had texts that differ only in case, they would share one key and the later
            // constant would replace the earlier.
            Map<String, AvailableStatus> map = new ConcurrentHashMap<String, AvailableStatus>();
            for (AvailableStatus instance : AvailableStatus.values()) {
                map.put(instance.getType().toLowerCase(), instance);
            }
            // Read-only view: a put through it throws UnsupportedOperationException.
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        /**
         * Case-insensitive lookup: "ONLINE" and "online" both return ONLINE. Unknown text returns
         * null, and a null argument throws NullPointerException from toLowerCase, which is why
         * ResultModel checks for null first.
         */
        public static AvailableStatus get(String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }
    }

    /**
     * Setter-only body for payment and pricing settings; nothing in this code reads its fields
     * back. chatPrice and voicePrice are float here but int in ResultModel, so int values from a
     * result convert implicitly when passed to these setters.
     */
    public static class FinancialRequest {

        private boolean chat;
        private float chatPrice;
        private String creditNum;
        private String shabaNum;
        private boolean video;
        /**
         * The only int among the prices and percent here, so a fractional percent cannot be sent.
         */
        private int visitPercent;
        private float visitPrice;
        private boolean voice;
        private float voicePrice;

        public void setChat(boolean chat) {
            this.chat = chat;
        }

        public void setChatPrice(float chatPrice) {
            this.chatPrice = chatPrice;
        }

        public void setCreditNum(String creditNum) {
            this.creditNum = creditNum;
        }

        public void setShabaNum(String shabaNum) {
            this.shabaNum = shabaNum;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public void setVisitPercent(int visitPercent) {
            this.visitPercent = visitPercent;
        }

        public void setVisitPrice(float visitPrice) {
            this.visitPrice = visitPrice;
        }

        public void setVoice(boolean voice) {
            this.voice = voice;
        }

        public void setVoicePrice(float voicePrice) {
            this.voicePrice = voicePrice;
        }
    }

    /**
     * Setter-only counterpart of AboutMe, which has getters only for the same two fields.
     */
    public static class AboutMeRequest {
        private String aboutMe;
        private String advice;

        public void setAboutMe(String aboutMe) {
            this.aboutMe = aboutMe;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }
    }

    /**
     * Read-only pair of the two account numbers that FinancialRequest can set.
     */
    public static class FinancialInfo {

        private String creditNum;
        private String shabaNum;

        public String getCreditNum() {
            return creditNum;
        }

        public String getShabaNum() {
            return shabaNum;
        }
    }

    /**
     * Editable location record with getters and setters for every field. Its fields are
     * package-private, so other classes in this package can also reach them without the accessors.
     * dayOfWeek and onSiteTime are lists of plain strings whose format is not checked here.
     */
    public static class LocationService implements Serializable {

        String address;
        String addressHospital;
        String citySlug;
        String cityTitle;
        String countrySlug;
        String countryTitle;
        List<String> dayOfWeek;
        /**
         * LocationBounds is Serializable, so this field does not block Java serialization of a
         * LocationService.
         */
        ProfileModel.LocationBounds location;
        List<String> onSiteTime;
        String slug;
        String stateSlug;
        String stateTitle;
        String typeLocationServiceSlug;
        String typeLocationServiceTitle;
        String workFaxNumber;
        String workPhoneNumber;
        String zipCode;

        public String getAddress() {
            return address;
        }

        public String getAddressHospital() {
            return addressHospital;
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

        public List<String> getDayOfWeek() {
            return dayOfWeek;
        }

        public LocationBounds getLocation() {
            return location;
        }

        public List<String> getOnSiteTime() {
            return onSiteTime;
        }

        public String getSlug() {
            return slug;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTypeLocationServiceSlug() {
            return typeLocationServiceSlug;
        }

        public String getTypeLocationServiceTitle() {
            return typeLocationServiceTitle;
        }

        public String getWorkFaxNumber() {
            return workFaxNumber;
        }

        public String getWorkPhoneNumber() {
            return workPhoneNumber;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressHospital(String addressHospital) {
            this.addressHospital = addressHospital;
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

        public void setDayOfWeek(List<String> dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public void setLocation(LocationBounds location) {
            this.location = location;
        }

        public void setOnSiteTime(List<String> onSiteTime) {
            this.onSiteTime = onSiteTime;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setStateSlug(String stateSlug) {
            this.stateSlug = stateSlug;
        }

        public void setStateTitle(String stateTitle) {
            this.stateTitle = stateTitle;
        }

        public void setTypeLocationServiceSlug(String typeLocationServiceSlug) {
            this.typeLocationServiceSlug = typeLocationServiceSlug;
        }

        public void setTypeLocationServiceTitle(String typeLocationServiceTitle) {
            this.typeLocationServiceTitle = typeLocationServiceTitle;
        }

        public void setWorkFaxNumber(String workFaxNumber) {
            this.workFaxNumber = workFaxNumber;
        }

        public void setWorkPhoneNumber(String workPhoneNumber) {
            this.workPhoneNumber = workPhoneNumber;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }

    /**
     * The only constructor requires both coordinates, and there are no setters, so outside this
     * package a pair cannot be changed after it is built.
     */
    public static class LocationBounds implements Serializable {
        double lat;
        double lng;

        public LocationBounds(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * Read-only pair of texts; AboutMeRequest sets the same two fields on the way out.
     */
    public static class AboutMe {
        String aboutMe;
        String advice;

        public String getAboutMe() {
            return aboutMe;
        }

        public String getAdvice() {
            return advice;
        }
    }

    /**
     * Education licence record with getters and setters for every field except slug, which has
     * only a getter, so outside this package slug can be read but not set.
     */
    public static class License implements Serializable {
        String bornLicenceDate;
        String citySlug;
        String cityTitle;
        String countrySlug;
        String countryTitle;
        String gradeSlug;
        String gradeTitle;
        String majorSlug;
        String majorTitle;
        String nameLearningCenter;
        String slug;
        String stateSlug;
        String stateTitle;

        public String getBornLicenceDate() {
            return bornLicenceDate;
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

        public String getGradeSlug() {
            return gradeSlug;
        }

        public String getGradeTitle() {
            return gradeTitle;
        }

        public String getMajorSlug() {
            return majorSlug;
        }

        public String getMajorTitle() {
            return majorTitle;
        }

        public String getNameLearningCenter() {
            return nameLearningCenter;
        }

        public String getSlug() {
            return slug;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public void setBornLicenceDate(String bornLicenceDate) {
            this.bornLicenceDate = bornLicenceDate;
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

        public void setGradeSlug(String gradeSlug) {
            this.gradeSlug = gradeSlug;
        }

        public void setGradeTitle(String gradeTitle) {
            this.gradeTitle = gradeTitle;
        }

        public void setMajorSlug(String majorSlug) {
            this.majorSlug = majorSlug;
        }

        public void setMajorTitle(String majorTitle) {
            this.majorTitle = majorTitle;
        }

        public void setNameLearningCenter(String nameLearningCenter) {
            this.nameLearningCenter = nameLearningCenter;
        }

        public void setStateSlug(String stateSlug) {
            this.stateSlug = stateSlug;
        }

        public void setStateTitle(String stateTitle) {
            this.stateTitle = stateTitle;
        }
    }

    /**
     * Read-only licence record. Unlike License it carries an expiry date and a licence type, and
     * it has cityTitle with no citySlug.
     */
    public static class ProfessionalLicence {

        private String bornLicenceDate;
        private String cityTitle;
        private String countrySlug;
        private String countryTitle;
        private String expireLicenceDate;
        private String licenceTitle;
        private String slug;
        private String stateSlug;
        private String stateTitle;
        private String typeLicenceSlug;
        private String typeLicenceTitle;

        public String getBornLicenceDate() {
            return bornLicenceDate;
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

        public String getExpireLicenceDate() {
            return expireLicenceDate;
        }

        public String getLicenceTitle() {
            return licenceTitle;
        }

        public String getSlug() {
            return slug;
        }

        public String getStateSlug() {
            return stateSlug;
        }

        public String getStateTitle() {
            return stateTitle;
        }

        public String getTypeLicenceSlug() {
            return typeLicenceSlug;
        }

        public String getTypeLicenceTitle() {
            return typeLicenceTitle;
        }
    }

    /**
     * Wraps one value; the getter is spelled getmCNumber to follow the field name mCNumber.
     */
    public static class MCNumber {
        String mCNumber;

        public String getmCNumber() {
            return mCNumber;
        }
    }
}
