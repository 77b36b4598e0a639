/*
 * Models location reference data and generic list responses. Country, State and City carry a slug
 * and a title, plus codes and numeric ids that link a state to its country and a city to both.
 * TimeZone, TitleSlug and RewardModel are read-only records. ResultModel wraps any list with its
 * counts, and RequestModel holds four selected values through setters and getters.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralModel {
    public static class Country {
        private String capital;
        private String currency;
        private String iso2;
        private String iso3;
        private String name;
        private String phoneCode;
        private String slug;
        private String title;

        public String getCapital() {
            return capital;
        }

        public String getCurrency() {
            return currency;
        }

        public String getIso2() {
            return iso2;
        }

        public String getIso3() {
            return iso3;
        }

        public String getName() {
            return name;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class State {
        private String countryCode;
        /**
         * Numeric link to the owning country, kept beside the string countryCode.
         */
        private int countryId;
        private String name;
        private String slug;
        /**
         * An int here, while City.stateCode is a String, so matching a city to its state by code
         * needs a conversion.
         */
        private int stateCode;
        private String title;

        public String getCountryCode() {
            return countryCode;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }

        public int getStateCode() {
            return stateCode;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class City {
        private String countryCode;
        private int countryId;
        /**
         * Coordinates are held as strings and must be parsed before any arithmetic.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String slug;
        private String stateCode;
        private int stateId;
        private String title;

        public String getCountryCode() {
            return countryCode;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getSlug() {
            return slug;
        }

        public String getStateCode() {
            return stateCode;
        }

        public int getStateId() {
            return stateId;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TimeZone {
        private String slug;
        private String title;
        /**
         * Offset from UTC in seconds: 12600 means three and a half hours ahead.
         */
        private long utcOffsetSeconds;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }

        public long getUtcOffsetSeconds() {
            return utcOffsetSeconds;
        }
    }

    public static class TitleSlug {
        private String slug;
        private String title;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class RewardModel {
        private String description;
        private String image;
        private int score;
        private String slug;
        private String thumbnail;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public int getScore() {
            return score;
        }

        public String getSlug() {
            return slug;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Generic list wrapper. Because Java erases T, Gson needs the full parameterized type, for
     * example through a TypeToken, to build T items; with the raw class the list holds maps
     * instead. Java serialization also needs the list and its items to be Serializable, and none
     * of the classes above is.
     */
    public static class ResultModel<T> implements Serializable {
        /**
         * Accepts the list under either key, value or values. When both appear, Gson keeps the one
         * it reads last.
         */
        @SerializedName(value = "value", alternate = "values")
        private List<T> value;
        @SerializedName("count")
        private int count;
        /**
         * count and listSize are independent totals read from the keys count and odata.count.
         * Whichever key a response lacks leaves its field at 0, so callers must know which one the
         * endpoint sends.
         */
        @SerializedName("odata.count")
        private int listSize;

        public int getCount() {
            return count;
        }

        public int getListSize() {
            return listSize;
        }

        public List<T> getValue() {
            return value;
        }
    }

    /**
     * Four selected values held as strings, each null until set, with no checks in the setters.
     */
    public static class RequestModel {
        private String city;
        private String country;
        private String state;
        private String timezone;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }
    }
}
