/*
 * A two-state switch drawn directly on the canvas: the toggleOn flag picks the track colour and
 * the end the knob sits at. Taps go through toggle and setToggle, which redraw and notify the
 * listener. setToggleOn and setToggleOff only change the state and redraw.
 */
package com.normelin.azpezeshk.doctor.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a knob. A tap flips it and tells the listener.
 */
public class ToggleButton extends View {

    /** Told the new state after a tap and after setToggle. */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * The only state the drawing reads; it starts off.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private static final int ON_COLOR = 0xFF2E7D32;
    private static final int OFF_COLOR = 0xFFBDBDBD;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The view's own click listener drives the toggling, so setting another OnClickListener on
        // it replaces this one and taps stop flipping the switch.
        setOnClickListener(v -> toggle());
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
        // The listener is told even when the new state equals the old one.
        if (listener != null) listener.onToggle(on);
    }

    /** Shows the on state without telling the listener (for state the screen already knows). */
    public void setToggleOn(boolean animate) {
        toggleOn = true;
        invalidate();
    }

    /** Shows the off state without telling the listener. */
    public void setToggleOff(boolean animate) {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 48x26 dp, which is 96x52 pixels at density 2; resolveSize keeps an exact size
        // from the parent and caps the request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (26 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // At 96x52, r is 26, so the track ends are full semicircles; the knob of radius 20.8 sits
        // at x 26 when off and x 70 when on.
        canvas.drawCircle(toggleOn ? w - r : r, r, r * 0.8f, paint);
    }
}
