/*
 * Two JSON shapes for categories. Category is filled from a response, and only its active flag can
 * change afterwards. RequestModel carries the one slug that a request sends.
 */
package com.normelin.azpezeshk.doctor.models.service;

/**
 * The doctor's categories: a category as listed, and the body that adds one.
 */
public class CategoryModel {

    public static class Category {
        private String slug;
        private String title;
        private boolean active;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }

        public boolean isActive() {
            return active;
        }

        /**
         * The only setter, so a listed category's slug and title stay as received.
         */
        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public static class RequestModel {
        private String categorySlug;

        public String getCategorySlug() {
            return categorySlug;
        }

        public void setCategorySlug(String categorySlug) {
            this.categorySlug = categorySlug;
        }
    }
}
