/*
 * Builds a horizontal row in code (play button, loading spinner, seek bar and time text) and plays
 * one audio file through a MediaPlayer. The player is created on the first setAudio and reused
 * after a reset. The prepared flag gates playback, so clicks and seeks do nothing until a file has
 * loaded. While playing, a main-thread runnable moves the seek bar and time every half second;
 * pausing, stopping and reaching the end cancel it. Stopping and reaching the end are not reported
 * to the listener.
 */
package com.normelin.azpezeshk.doctor.components.voicePlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A voice message player (the app's copy of ChatVoicePlayer's VoicePlayerView): a play/pause button, a
 * spinner shown in its place while the audio is fetched, a seek bar and the time. It plays one audio file
 * through its own MediaPlayer and tells its listener when playing starts or pauses.
 */
public class VoicePlayerView extends LinearLayout {

    private final ImageView imgPlay;
    private final ProgressBar pb_play;
    private final SeekBar seekBar;
    private final TextView timeView;
    /**
     * Bound to the main looper, so the progress updater touches the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * True only after prepare succeeded for the current file; playback, pausing, stopping and
     * seeking check it before using the player.
     */
    private boolean prepared;
    private PlayPauseListener playPauseListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself only while playing, so the loop ends by itself once
            // playback stops, even if no callback is removed.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The seek bar's max is the duration in milliseconds, so the position is used
                // directly as progress.
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                showTime(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        imgPlay = new ImageView(context);
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        imgPlay.setContentDescription("play");
        addView(imgPlay, new LayoutParams(size, size));
        pb_play = new ProgressBar(context);
        pb_play.setVisibility(GONE);
        addView(pb_play, new LayoutParams(size, size));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setText("00:00");
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imgPlay.setOnClickListener(this::onPlayClicked);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the updater's own setProgress calls arrive with fromUser
                // false and are ignored here.
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(progress);
                    showTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Loads the audio file at path into the player. A file that cannot be read leaves the player
     * without audio.
     */
    public void setAudio(String path) {
        // Cancels updates for the previous file before the player is reset.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        else mediaPlayer.reset();
        prepared = false;
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            prepared = true;
            seekBar.setMax(mediaPlayer.getDuration());
            showTime(mediaPlayer.getDuration());
            // At the end of the file the player returns to the start without telling the listener.
            mediaPlayer.setOnCompletionListener(mp -> stop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public View getImgPlay() {
        return imgPlay;
    }

    public View getPb_play() {
        return pb_play;
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    /**
     * Shows the spinner in place of the play button; hideLoading must be called to bring the
     * button back.
     */
    public void showLoading() {
        imgPlay.setVisibility(GONE);
        pb_play.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        pb_play.setVisibility(GONE);
        imgPlay.setVisibility(VISIBLE);
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdater);
        // The listener is told even when nothing was playing, for example when pause is called
        // before any file has loaded.
        if (playPauseListener != null) playPauseListener.onPause();
    }

    /**
     * Stops playing and goes back to the start.
     */
    public void stop() {
        // Pausing and seeking to 0, rather than stopping the player, keeps it prepared, so the
        // next play click can start it without preparing again.
        if (prepared) {
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        // The time text is left as it was.
        seekBar.setProgress(0);
        imgPlay.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdater);
    }

    private void onPlayClicked(View view) {
        if (!prepared) return;
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            // The listener is told before start is called.
            if (playPauseListener != null) playPauseListener.onPlay();
            mediaPlayer.start();
            imgPlay.setImageResource(android.R.drawable.ic_media_pause);
            // The first update runs on the next main-loop pass, and the runnable then repeats
            // every 500 ms.
            handler.post(progressUpdater);
        }
    }

    private void showTime(int millis) {
        int seconds = millis / 1000;
        // 125000 ms gives 125 s, shown as 02:05; Locale.US keeps Western digits whatever the
        // device language.
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
