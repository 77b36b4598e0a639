/*
 * Data for one list choice, built through one of three constructors. Whatever a constructor does
 * not set keeps its default: id is 0 for slug-based choices, slug is null for id-based ones, and
 * selected is false except through the third constructor.
 */
package com.normelin.azpezeshk.doctor.models.internal;

/**
 * One choice of a spinner or auto-complete list: a slug (or a numeric id) and the title shown;
 * selected marks a favourite drug in the drug search list.
 */
public class SpinnerModel {
    private int id;
    private String slug;
    private String title;
    private boolean selected;

    public SpinnerModel(String slug, String title) {
        this.slug = slug;
        this.title = title;
    }

    public SpinnerModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Takes title before slug, the reverse of the two-string constructor above.
     */
    public SpinnerModel(String title, String slug, boolean selected) {
        this.title = title;
        this.slug = slug;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
