/*
 * Holds the token pair of a refresh answer, read-only once filled from the response; a field the
 * answer lacks reads as null.
 */
package com.normelin.azpezeshk.doctor.models.service;

/**
 * Result of the token refresh call: a new token pair.
 */
public class RefreshTokenModel {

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
