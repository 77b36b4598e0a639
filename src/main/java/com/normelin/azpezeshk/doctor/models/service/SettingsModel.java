/*
 * Groups a displayed settings entry with an outgoing change request. SettingItem has setters only
 * for its title and active state, so desc and kind keep whatever values they were loaded with.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class SettingsModel {

    public static class SettingItem {

        String title;
        String desc;
        String kind;
        boolean isActive;

        public String getDesc() {
            return desc;
        }

        public String getKind() {
            return kind;
        }

        public String getTitle() {
            return title;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class RequestModel {
        String kind;
        String email;
        Boolean isActive;

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Stores into a boxed Boolean, so isActive is null rather than false until this runs;
         * email and kind are set independently.
         */
        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }

    public static class ResultModel {

    }

}
