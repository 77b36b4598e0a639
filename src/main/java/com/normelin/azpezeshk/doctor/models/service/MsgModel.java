/*
 * A read-only, Serializable holder of a title, message text and a raw creation-time string, with
 * no setters.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;

public class MsgModel implements Serializable {

    private String message;
    private String timeCreated;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getTitle() {
        return title;
    }
}
