/*
 * A read-only slug-and-title pair with package-private fields and no setters.
 */
package com.normelin.azpezeshk.doctor.models.service;

public class MajorModel {

    public static class Major {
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
