/*
 * Holds three lists of display items, about, call and card, which can only be read through
 * getters; a list is null if it was never filled.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.util.List;

public class SupportModel {
    List<Item> about;

    List<Item> call;

    List<Item> card;

    public List<Item> getAbout() {
        return about;
    }

    public List<Item> getCall() {
        return call;
    }

    public List<Item> getCard() {
        return card;
    }

    public static class Item {
        private String description;
        private String icon;
        private String innerfield;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The getter and field names differ: getType reads innerfield.
         */
        public String getType() {
            return innerfield;
        }
    }
}
