/*
 * An auto-complete text field that turns a finger lift over one of its compound drawables into a
 * callback naming the side that was hit. Each hit area is a strip along one edge, as wide or tall
 * as the drawable's bounds plus the padding on that side. When a strip matches, the event is
 * consumed; otherwise the touch goes to the normal text field handling.
 */
package com.normelin.azpezeshk.doctor.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field that tells a listener when one of its compound drawables is tapped, for
 * example a clear icon on the right.
 */
public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface DrawableClickListener {
        enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        void onClick(DrawablePosition target);
    }

    /**
     * Null until set; while null, every touch is passed straight to the superclass.
     */
    private DrawableClickListener drawableClickListener;

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is checked, so the down and move events have already reached the
        // superclass before a drawable click is reported.
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            // Compound drawables in the order left, top, right, bottom.
            Drawable[] drawables = getCompoundDrawables();
            float x = event.getX();
            float y = event.getY();
            // Right strip: with width 300, right padding 16 and a 24-wide drawable, any x of 260
            // or more counts, at any height. Sides are tried right, left, top, bottom and the
            // first match wins, so a corner tap over both a right and a bottom drawable reports
            // RIGHT.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                // Returning true means the superclass never sees this up event.
                return true;
            }
            // A drawable with empty bounds gives a strip only as wide as the padding.
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
            if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
                return true;
            }
            if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                drawableClickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
