/*
 * Carries two server entries: a Stun with only a url, and a Turn with url, user and password, all
 * read through getters.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.Serializable;

public class TurnModel implements Serializable {

    private Stun stun;
    private Turn turn;

    /**
     * The nested classes also implement Serializable, because serializing a TurnModel writes these
     * field objects and would otherwise throw NotSerializableException.
     */
    public static class Stun implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Turn implements Serializable {
        private String url;
        private String user;
        private String password;

        public String getPassword() {
            return password;
        }

        public String getUrl() {
            return url;
        }

        public String getUser() {
            return user;
        }
    }

    public Stun getStun() {
        return stun;
    }

    public Turn getTurn() {
        return turn;
    }
}
