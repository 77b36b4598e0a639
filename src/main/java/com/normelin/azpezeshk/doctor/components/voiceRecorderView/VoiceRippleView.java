/*
 * Draws a record button through an optional TimerCircleRippleRenderer and drives a MediaRecorder
 * supplied from outside. startRecording configures the recorder with the stored source, format,
 * output file and encoder, then prepares and starts it. stopRecording stops and resets it so it
 * can be configured again. While recording, onDraw gives the renderer the time elapsed since the
 * start and schedules its own next redraw, which keeps the animation running until recording ends.
 */
package com.normelin.azpezeshk.doctor.components.voiceRecorderView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

import info.kimjihyok.ripplelibrary.Rate;
import info.kimjihyok.ripplelibrary.renderer.TimerCircleRippleRenderer;

/**
 * The chat's voice record button (the app's copy of VoiceRipple's VoiceRippleView): it records the
 * microphone into the output file with the given MediaRecorder settings while recording, and draws the
 * button through its renderer with the record or recording icon in the middle.
 */
public class VoiceRippleView extends View {

    /**
     * Owned by the caller; this view configures, starts, stops and resets it but never releases
     * it.
     */
    private MediaRecorder mediaRecorder;
    private String outputFile;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    private Rate rippleSampleRate = Rate.LOW;
    private Rate rippleDecayRate = Rate.HIGH;
    private double backgroundRippleRatio = 1.0;
    private Drawable recordDrawable;
    private Drawable recordingDrawable;
    /**
     * In dp; converted to pixels at draw time.
     */
    private int iconSize = 20;
    private int rippleColor;
    private TimerCircleRippleRenderer renderer;
    private boolean recording;
    /**
     * The elapsedRealtime value at the start of recording; the renderer's time is measured from
     * it.
     */
    private long recordStart;

    public VoiceRippleView(Context context) {
        super(context);
    }

    public VoiceRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaRecorder(MediaRecorder mediaRecorder) {
        this.mediaRecorder = mediaRecorder;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setOutputFormat(int outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setAudioEncoder(int audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public void setRippleSampleRate(Rate rate) {
        this.rippleSampleRate = rate;
    }

    public void setRippleDecayRate(Rate rate) {
        this.rippleDecayRate = rate;
    }

    public void setBackgroundRippleRatio(double ratio) {
        this.backgroundRippleRatio = ratio;
    }

    public void setRecordDrawable(Drawable recordDrawable, Drawable recordingDrawable) {
        this.recordDrawable = recordDrawable;
        this.recordingDrawable = recordingDrawable;
        invalidate();
    }

    /**
     * Icon size in dp.
     */
    public void setIconSize(int dp) {
        this.iconSize = dp;
        invalidate();
    }

    public void setRenderer(TimerCircleRippleRenderer renderer) {
        this.renderer = renderer;
        // The renderer must not be null. It takes the current ripple colour at once, so
        // setRippleColor may be called before or after this.
        renderer.changeColor(rippleColor);
        invalidate();
    }

    public void setRippleColor(int color) {
        this.rippleColor = color;
        if (renderer != null) renderer.changeColor(color);
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts writing the microphone to the output file. A recorder that cannot start is reset and
     * nothing is recorded.
     */
    public void startRecording() {
        // Does nothing while already recording or before a recorder is set.
        if (recording || mediaRecorder == null) return;
        try {
            // MediaRecorder needs this order: source, then format, then output file and encoder,
            // then prepare and start; calling them out of order throws IllegalStateException.
            mediaRecorder.setAudioSource(audioSource);
            mediaRecorder.setOutputFormat(outputFormat);
            mediaRecorder.setOutputFile(outputFile);
            mediaRecorder.setAudioEncoder(audioEncoder);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeded, so a failure leaves the view idle.
            recording = true;
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Reset returns the recorder to its initial state, so a later attempt can configure it
            // again.
            mediaRecorder.reset();
        }
        invalidate();
    }

    /**
     * Stops a running recording, keeping the file; does nothing when not recording.
     */
    public void stopRecording() {
        if (!recording) return;
        // Cleared before stop, so the view counts as idle even if stop throws.
        recording = false;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; the error is printed and reset still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.reset();
        // Returns the renderer's timer display to zero for the next recording.
        if (renderer != null) renderer.setCurrentTimeMilliseconds(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // Largest circle that fits: a 100x80 view gives centre (50,40) and radius 40.
        int radius = Math.min(x, y);
        if (renderer != null) {
            if (recording) renderer.setCurrentTimeMilliseconds(SystemClock.elapsedRealtime() - recordStart);
            renderer.render(canvas, x, y, radius);
        }
        Drawable icon = recording ? recordingDrawable : recordDrawable;
        if (icon != null) {
            // Half the icon side in pixels: 20 dp at density 2 gives 20, so the icon fills a
            // 40-pixel square around the centre.
            int half = (int) (iconSize * getResources().getDisplayMetrics().density / 2);
            icon.setBounds(x - half, y - half, x + half, y + half);
            icon.draw(canvas);
        }
        // Schedules the next redraw after 200 ms for Rate.LOW and 50 ms for any other rate, so the
        // timer advances only while recording; the invalidate in stopRecording then draws the idle
        // state.
        if (recording) postInvalidateDelayed(rippleSampleRate == Rate.LOW ? 200 : 50);
    }
}
