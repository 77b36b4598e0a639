/*
 * Stand-in for info.kimjihyok.ripplelibrary.renderer.TimerCircleRippleRenderer (VoiceRipple,
 * info.kimjihyok:voice-ripple-record-button), which is not served: draws the record button as a circle with
 * a timer arc showing the part of the maximum recording time used. The app builds it from a Context.
 */
package info.kimjihyok.ripplelibrary.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class TimerCircleRippleRenderer {

    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final double maxTimeMilliseconds;
    private double currentTimeMilliseconds;

    public TimerCircleRippleRenderer(Context context, double maxTimeMilliseconds, double currentTimeMilliseconds) {
        this.maxTimeMilliseconds = maxTimeMilliseconds;
        this.currentTimeMilliseconds = currentTimeMilliseconds;
        timerPaint.setColor(Color.WHITE);
        timerPaint.setStyle(Paint.Style.STROKE);
        timerPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void changeColor(int color) {
        buttonPaint.setColor(color);
    }

    public void setCurrentTimeMilliseconds(double currentTimeMilliseconds) {
        this.currentTimeMilliseconds = currentTimeMilliseconds;
    }

    public void render(Canvas canvas, int x, int y, int buttonRadius) {
        canvas.drawCircle(x, y, buttonRadius, buttonPaint);
        float inset = timerPaint.getStrokeWidth() / 2;
        rect.set(x - buttonRadius + inset, y - buttonRadius + inset, x + buttonRadius - inset, y + buttonRadius - inset);
        canvas.drawArc(rect, -90, (float) (360.0 * (currentTimeMilliseconds / maxTimeMilliseconds)), false, timerPaint);
    }
}
