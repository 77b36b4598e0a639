/*
 * Mutable row data for a local menu list. The no-argument constructor leaves every field at its
 * default (0, null, false) for JSON to fill in. The three-argument constructor sets id, title and
 * icon.
 */
package com.normelin.azpezeshk.doctor.models.internal;

/**
 * One row of a local menu list (drawer, profile and financial lists): a title, an optional icon
 * (0 for none), an optional slug and a checked state. Travels as JSON between screens.
 */
public class PublicModel {
    private int id;
    private String title;
    private String slug;
    private int drawable;
    private boolean checked;

    public PublicModel() {
    }

    public PublicModel(int id, String title, int drawable) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * slug has no constructor argument, so a row built in code has a null slug until this is
     * called.
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getDrawable() {
        return drawable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
