/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, with each corner
 * radius read from a dimension resource. Until setCornerRadii is called, every radius is 0 and the
 * image is drawn with square corners.
 */
package com.normelin.azpezeshk.doctor.components.chatkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the chat's picture bubbles: the picture is clipped to a rectangle whose four corners have
 * their own radius, each given as a dimension resource (0 for a square corner).
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Holds an x and a y radius per corner, in the order Path.addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corners in the order left-top, right-top, right-bottom, left-bottom.
     */
    public void setCornerRadii(@DimenRes int leftTop, @DimenRes int rightTop, @DimenRes int rightBottom, @DimenRes int leftBottom) {
        int[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < corners.length; i++) {
            // Resource id 0 is never a valid resource, so it is mapped to a radius of 0 instead of
            // being looked up.
            float radius = corners[i] == 0 ? 0 : getResources().getDimension(corners[i]);
            // Both radii of a corner get the same value, so each corner is a circular arc; for i 2
            // (right-bottom) this writes slots 4 and 5.
            radii[2 * i] = radius;
            radii[2 * i + 1] = radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so size changes need no
        // separate handling.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
