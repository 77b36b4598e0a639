/*
 * RequestLoginModel and RequestVerificationModel are write-only request bodies, and ResultModel
 * exposes a single isTwoStep flag.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class InsuranceModel {
    public static class ResultModel{
        private boolean isTwoStep;

        public boolean isTwoStep() {
            return isTwoStep;
        }
    }

    public static class RequestVerificationModel {

        private String code;

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class RequestLoginModel {
        private String password;
        private Boolean remember;
        private String username;

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Takes a primitive but stores a Boolean, so remember is null until this is called.
         */
        public void setRemember(boolean remember) {
            this.remember = remember;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
