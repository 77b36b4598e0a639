/*
 * A text view that turns on inter-word justification on Android 8.0 and later; on older versions
 * no justification is set, so the text keeps its normal alignment.
 */
package com.normelin.azpezeshk.doctor.components;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose lines are justified (long rule and header texts).
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        // Passing the text view style attribute, not 0, keeps the theme's default text view
        // styling for views inflated from layouts.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /** Same as {@link #setTextSize(int, float)}. */
    public void applyTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    /** Extra space between lines, in pixels. */
    public void setLineSpacing(int extraPx) {
        // The int argument is widened to float, so this calls TextView's two-argument
        // setLineSpacing rather than itself. The multiplier 1 keeps the normal line height, so a
        // value of 8 adds exactly 8 pixels per line.
        setLineSpacing(extraPx, 1f);
    }
}
