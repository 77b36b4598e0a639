/*
 * A TabLayout with a setViewPager shortcut; tab creation, titling and syncing with the pager all
 * come from TabLayout.setupWithViewPager.
 */
package com.normelin.azpezeshk.doctor.components.smartTabLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip over a ViewPager: one tab per page, titled with the adapter's page titles, kept in
 * step with the pager both ways (material's TabLayout does the work).
 */
public class SmartTabLayout extends TabLayout {

    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // The pager should already have an adapter, since the tabs are built from its pages and
        // titles.
        setupWithViewPager(viewPager);
    }
}
