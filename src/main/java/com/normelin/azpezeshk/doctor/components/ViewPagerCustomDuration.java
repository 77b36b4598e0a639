/*
 * A ViewPager subclass that adds no behaviour: both constructors pass straight through, so paging,
 * adapters and scrolling work exactly as in ViewPager.
 */
package com.normelin.azpezeshk.doctor.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The ViewPager the support screen puts in its layout. No screen changes its scroll duration, so
 * it pages like a plain ViewPager.
 */
public class ViewPagerCustomDuration extends ViewPager {

    public ViewPagerCustomDuration(Context context) {
        super(context);
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
