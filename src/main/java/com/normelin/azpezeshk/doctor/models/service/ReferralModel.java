/*
 * Describes a reward and score system. RewardModel records a reward with its score and creation
 * time and nests a RewardDetail. Score holds a single total, VisitHistory gives the score for one
 * visit, and RewardRequest carries a slug to send. Gson's @SerializedName maps the keys
 * "reward_details" and "my_score" onto fields with different Java names.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

public class ReferralModel {

    public static class RewardModel {

        @SerializedName("reward_details")
        private RewardDetail rewardDetail;

        /**
         * Has no annotation, so under Gson's default naming this field name is itself the key, and
         * renaming the field changes the key.
         */
        private String reward_slug;

        /**
         * This score sits on the record itself, separate from the one inside rewardDetail.
         */
        private int score;

        private String timeCreated;

        public RewardDetail getRewardDetail() {
            return rewardDetail;
        }

        public String getReward_slug() {
            return reward_slug;
        }

        public int getScore() {
            return score;
        }

        public String getTimeCreated() {
            return timeCreated;
        }
    }

    public static class RewardDetail {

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
     * Two plain constants with no text or lookup table, unlike the enums in the profile and room
     * models.
     */
    public enum RewardEnum {
        UNLOCKED,
        LOCKED
    }

    /**
     * Setter-only body with just a slug, used to name one reward.
     */
    public static class RewardRequest {

        private String slug;

        public void setSlug(String slug) {
            this.slug = slug;
        }
    }

    /**
     * Gson fills totalScore from the key "my_score", so the Java name can change without affecting
     * that key.
     */
    public static class Score {

        @SerializedName("my_score")
        private int totalScore;

        public int getTotalScore() {
            return totalScore;
        }
    }

    public static class VisitHistory {

        private String patientSlug;

        private int score;

        private String timeUpdated;

        /**
         * Stored as an int, while patientSlug and the slugs in other models are strings.
         */
        private int visitSlug;

        public String getPatientSlug() {
            return patientSlug;
        }

        public int getScore() {
            return score;
        }

        public String getTimeUpdated() {
            return timeUpdated;
        }

        public int getVisitSlug() {
            return visitSlug;
        }
    }
}
