/*
 * Draws stepCount circles spread evenly across the width and joined by lines. Steps up to and
 * including stepIndex take the done colour and later steps the to-do colour. The setters clamp the
 * index into range and redraw, and the row is mirrored in right-to-left layouts.
 */
package com.normelin.azpezeshk.doctor.components.stepprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of step dots joined by a line; the steps up to the current one are filled.
 */
public class StepProgressView extends View {

    // registration steps 2..8 of LoginActivity (personal info ... last step)
    private int stepCount = 7;
    private int stepIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final int DONE_COLOR = 0xFF1565C0;
    private static final int TODO_COLOR = 0xFFBDBDBD;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows step {@code index} (0-based) as the current one. */
    public void setStepIndex(int index) {
        // Clamps to 0..stepCount-1: with 7 steps, 9 becomes 6 and -2 becomes 0.
        stepIndex = Math.max(0, Math.min(index, stepCount - 1));
        invalidate();
    }

    /** Shows step number {@code step} (1-based: 1 is the first step) as the current one. */
    public void goToStep(int step) {
        setStepIndex(step - 1);
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepCount(int count) {
        // Keeps at least one step, and clamps the current index again so it still fits the new
        // count.
        stepCount = Math.max(1, count);
        setStepIndex(stepIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 240x16 dp when the parent leaves the size open.
        setMeasuredDimension(resolveSize((int) (240 * d), widthMeasureSpec), resolveSize((int) (16 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 3f, cy = h / 2f;
        // Distance between circle centres that puts the first and last circles against the edges:
        // a 480x32 view with 7 steps has r of about 10.7 and a gap of about 76.4.
        float gap = stepCount > 1 ? (getWidth() - 2 * r) / (stepCount - 1) : 0;
        paint.setStrokeWidth(r / 2f);
        for (int i = 0; i < stepCount; i++) {
            // steps run right to left in Persian layouts
            float cx = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - r - i * gap : r + i * gap;
            paint.setColor(i <= stepIndex ? DONE_COLOR : TODO_COLOR);
            if (i > 0) {
                // The joining line runs from the previous centre to this one and takes this step's
                // colour, so the line leading into a done step is drawn as done.
                float px = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? cx + gap : cx - gap;
                canvas.drawLine(px, cy, cx, cy, paint);
            }
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
