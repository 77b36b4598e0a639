/*
 * Bundles one request body, shared by every sign-up, code and password call, with the three answer
 * shapes those calls return. Each caller sets just the fields its call needs and leaves the rest
 * null. TabHelper, for instance, sets only phoneNumber to ask for a code, code plus phoneNumber or
 * username to check one, and newPassword plus username to change a forgotten password. TokenResult
 * and ResultModel both carry an access and refresh token pair, while OtpResult carries only a
 * server message.
 */
package com.normelin.azpezeshk.doctor.models.service;

/**
 * Sign-up, one-time code and password calls: the request body and their results.
 */
public class UserModel {

    /**
     * One mutable body serves all these calls, so a reused instance would keep fields from an
     * earlier call; TabHelper builds a new one for every request.
     */
    public static class RequestModel {
        private String phoneNumber;
        private String email;
        private String password;
        private String oldPassword;
        private String newPassword;
        private String code;
        // sign-up (TabHelper.submitRegister) and password recovery
        private String username;
        private String firstName;
        private String lastName;
        private String certificateId;

        /**
         * The four fields below have setters only, since within this class they are written for
         * requests and never read back.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getOldPassword() {
            return oldPassword;
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public static class TokenResult {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }

    public static class OtpResult {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    public static class ResultModel {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
