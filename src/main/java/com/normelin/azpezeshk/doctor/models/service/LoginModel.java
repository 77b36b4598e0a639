/*
 * Holds the token pair a sign-in returns. Both fields are filled from the response and have no
 * setters, so they stay null if the answer lacks them.
 */
package com.normelin.azpezeshk.doctor.models.service;

/**
 * Result of signing in with user name and password.
 */
public class LoginModel {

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
