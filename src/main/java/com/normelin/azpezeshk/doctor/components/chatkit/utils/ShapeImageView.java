/*
 * Image view that clips its drawing to a rounded-square outline. onSizeChanged rebuilds the path
 * on each size change and onDraw clips to it; shapePath is null until the first size change, so
 * layout must come before drawing.
 */
package com.normelin.azpezeshk.doctor.components.chatkit.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {
    private Path shapePath;

    public ShapeImageView(Context context, AttributeSet atts) {
        super(context, atts);
        // software layer so that clipPath works on all devices
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty path, as with zero width, draws the image unclipped.
        if (shapePath.isEmpty()) {
            super.onDraw(canvas);
        } else {
            // Saving and restoring keeps the clip from affecting anything drawn after this view.
            int saveCount = canvas.save();
            canvas.clipPath(shapePath);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shapePath = new Path();

        // rounded square outline built from four cubic curves, sized by the width
        float halfW = (float) w / 2;
        float val1 = 0.1f * (float) w;
        // Only the width is used, so with w=100 the curves pass through (50,100), (0,50), (50,0)
        // and (100,50), with control offsets 10 and 88.75.
        float val2 = (float) w * 0.8875f;

        shapePath.moveTo(halfW, w);
        shapePath.cubicTo(val1, w, 0, val2, 0, halfW);
        shapePath.cubicTo(0, val1, val1, 0, halfW, 0);
        shapePath.cubicTo(val2, 0, w, val1, w, halfW);
        shapePath.cubicTo(w, val2, val2, w, halfW, w);
        shapePath.close();
    }

}
