/*
 * Bottom navigation view that, once after its first layout, sets a bold typeface on both text
 * labels of every menu item, using the iransansmobile asset font. It finds the labels by position:
 * child 0 of this view is taken as the menu view, and child 1 of each item as the layout holding
 * the two labels.
 */
package com.normelin.azpezeshk.doctor.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;

public final class ExtendedBottomNavigationView extends BottomNavigationView {

    private Typeface typeface = null;
    private final Context context;
    /**
     * Cleared after the first pass, so later layouts skip walking the labels.
     */
    boolean fontPending = true;

    public ExtendedBottomNavigationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @SuppressLint("RestrictedApi")
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        // Apply the font to every item's small and large label only on the first layout pass
        if(fontPending) {
            final ViewGroup bottomNavigationMenuView = (ViewGroup) this.getChildAt(0);
            final int childCount = bottomNavigationMenuView.getChildCount();
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransansmobile.ttf");
            }
            for (int i = 0; i < childCount; i++) {
                final BottomNavigationItemView item = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
                // Reapplies each item's checked state from its menu data before its labels are
                // restyled.
                item.setChecked(item.getItemData().isChecked());
                // These casts throw if an item's children are arranged in a different order.
                BaselineLayout baselineLayout = (BaselineLayout) item.getChildAt(1);
                ((TextView) baselineLayout.getChildAt(0)).setTypeface(typeface, Typeface.BOLD);
                ((TextView) baselineLayout.getChildAt(1)).setTypeface(typeface, Typeface.BOLD);
            }
            fontPending=false;
        }
    }
}
