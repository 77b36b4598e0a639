/*
 * Holds banner entries: an image, a link and a placement group whose JSON strings Top, Bottom and
 * Middle map to the enum constants.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

public class BannerModel {
    public static class Banner {
        private String image;
        private String url;
        private BannerType group;

        public BannerType getGroup() {
            return group;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public enum BannerType {
        /**
         * A group string that matches none of the three names leaves the group null under Gson's
         * enum handling.
         */
        @SerializedName("Top")
        TOP,
        @SerializedName("Bottom")
        BOTTOM,
        @SerializedName("Middle")
        MIDDLE
    }
}
