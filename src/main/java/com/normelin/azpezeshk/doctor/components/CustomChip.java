/*
 * Chip that, when inflated from XML, picks its typeface from the saved "language" value in the
 * app's private preferences. "fa", which is also the default when no value is saved, selects the
 * iransansmobile asset font; any other value selects the english asset font.
 */
package com.normelin.azpezeshk.doctor.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

public class CustomChip extends Chip {

    private Typeface typeface;


    public CustomChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        applyFont(context);
    }

    /**
     * Returns false if reading preferences or loading the asset throws. In that case the stack
     * trace is printed and the chip keeps its default typeface and font padding.
     */
    private boolean applyFont(Context context) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
            String language = sharedPref.getString("language", "fa");
            if (typeface == null) {
                if (language.equals("fa"))
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iransansmobile.ttf");
                else
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/english.ttf");

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        setIncludeFontPadding(false);
            setTypeface(typeface);
        setIncludeFontPadding(false);
        return true;
    }
}
