/*
 * Wraps an error payload whose JSON key error_backend_alias holds a body string and a status code.
 * Only the body text has a getter.
 */
package com.normelin.azpezeshk.doctor.models.service;

import com.google.gson.annotations.SerializedName;

public class ErrorHttpModel {
    @SerializedName("error_backend_alias")
    HttpBody httpBody;

    public HttpBody getError() {
        return httpBody;
    }

    public static class HttpBody {
        private String http_body;
        private int http_status_code;

        public String getHttp_body() {
            return http_body;
        }
    }

}
