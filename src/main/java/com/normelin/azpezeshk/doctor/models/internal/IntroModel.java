/*
 * Immutable data for one intro page: all three fields are final and set only by the constructor,
 * so a page can't change once built.
 */
package com.normelin.azpezeshk.doctor.models.internal;

/**
 * One page of the intro pager: a title, a description and an image.
 */
public class IntroModel {
    private final String title;
    private final String desc;
    private final int drawable;

    public IntroModel(String title, String desc, int drawable) {
        this.title = title;
        this.desc = desc;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawable() {
        return drawable;
    }
}
