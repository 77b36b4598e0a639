/*
 * Holds an error response's five fields. Only message and trace_id have getters; the other three
 * are stored but never exposed.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class ErrorModel {
    private String message;
    private String code;
    private String detail;
    private String status_code;
    private String trace_id;

    public String getMessage() {
        return message;
    }

    public String getTrace_id() {
        return trace_id;
    }
}
