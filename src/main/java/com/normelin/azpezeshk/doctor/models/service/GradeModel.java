/*
 * Holds one grade as a slug and a title, both package-private and read through getters only.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class GradeModel {
    public static class Grade {
        String slug;
        String title;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }
    }
}
