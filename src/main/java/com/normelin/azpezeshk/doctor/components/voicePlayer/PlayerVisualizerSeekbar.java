/*
 * Replaces the seek bar's normal drawing with 40 vertical bars once audio bytes are set; each
 * bar's height is the mean absolute byte value of its slice of the data. Bars left of the progress
 * position use the played paint and the rest use the other paint. With no bytes or no width, the
 * ordinary seek bar is drawn instead.
 */
package com.normelin.azpezeshk.doctor.components.voicePlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of a voice message drawn as a waveform: one bar per slice of the audio bytes
 * (setBytes), the played part in the accent colour.
 */
public class PlayerVisualizerSeekbar extends AppCompatSeekBar {

    private static final int BARS = 40;
    private byte[] bytes;
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayerVisualizerSeekbar(Context context) {
        this(context, null);
    }

    public PlayerVisualizerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(0xFF1565C0);
        restPaint.setColor(0xFFBDBDBD);
    }

    /** The audio whose waveform is drawn; call invalidate() to redraw. */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (bytes == null || bytes.length == 0 || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        // When bars are drawn the superclass onDraw is not called, so the standard track and thumb
        // do not appear.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = width / BARS;
        float played = getMax() == 0 ? 0 : width * getProgress() / getMax();
        // 4000 bytes give 100 bytes per bar, so bar 3 averages bytes 300 to 399. Bytes past 40
        // full slices are not drawn, and with fewer than 40 bytes the later bars get no data and a
        // level of 0.
        int perBar = Math.max(1, bytes.length / BARS);
        for (int i = 0; i < BARS; i++) {
            int sum = 0, n = 0;
            for (int j = i * perBar; j < Math.min(bytes.length, (i + 1) * perBar); j++, n++) sum += Math.abs(bytes[j]);
            // Dividing by 128 maps the mean into 0..1, since the absolute value of a signed byte
            // is at most 128.
            float level = n == 0 ? 0 : (sum / (float) n) / 128f;
            // Each bar is at least 2 pixels tall, so silent slices still show a bar.
            float barHeight = Math.max(2f, level * height);
            float left = getPaddingLeft() + i * barWidth;
            float top = getPaddingTop() + (height - barHeight) / 2f;
            // Each bar takes the middle 60% of its slot, which leaves gaps between bars.
            canvas.drawRect(left + barWidth * 0.2f, top, left + barWidth * 0.8f, top + barHeight,
                    left < getPaddingLeft() + played ? playedPaint : restPaint);
        }
    }
}
