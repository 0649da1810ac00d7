/*
 * Plain player behind the YouTubePlayer stand-in (the YouTube Android Player API is not served
 * here, and a player is not rebuilt). It plays nothing: it keeps the loaded video id and a position
 * that runs while "playing", measured on SystemClock.uptimeMillis() (the main looper's clock under
 * Robolectric), and calls the listeners the way the real player reports its state. Listener calls
 * are posted to the main looper in the order they happen, as the real player reports them later
 * too. The state itself (isPlaying, getCurrentTimeMillis) changes at once.
 *
 * Hooks for a host or test: setDurationMillis (a video of known length ends by itself when its
 * position reaches it; unknown, the default, never ends), endVideo() and failVideo(ErrorReason).
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

public class PlainYouTubePlayer implements YouTubePlayer {
    public static final int UNKNOWN_DURATION = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            endVideo();
        }
    };
    private PlayerStateChangeListener playerStateChangeListener;
    private PlaybackEventListener playbackEventListener;
    private TextView display;
    private String videoId = "";
    private boolean playing;
    private boolean videoStarted;
    // While playing: the position when playback (re)started at playingSince; otherwise the position.
    private int positionMillis;
    private long playingSince;
    // Kept across videos, so a host can give every video the same length.
    private int durationMillis = UNKNOWN_DURATION;

    PlainYouTubePlayer() {
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play() {
        if (playing || videoId.isEmpty()) return;
        // A video that has run to its end plays again from the start.
        if (durationMillis != UNKNOWN_DURATION && positionMillis >= durationMillis) positionMillis = 0;
        startPlaying();
    }

    @Override
    public void pause() {
        if (!playing) return;
        positionMillis = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
        showState();
        final PlaybackEventListener listener = playbackEventListener;
        if (listener != null) handler.post(listener::onPaused);
    }

    @Override
    public void loadVideo(String videoId) {
        loadVideo(videoId, 0);
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        open(videoId, timeMillis);
        startPlaying();
    }

    @Override
    public void cueVideo(String videoId) {
        cueVideo(videoId, 0);
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        open(videoId, timeMillis);
    }

    @Override
    public int getCurrentTimeMillis() {
        if (!playing) return positionMillis;
        long position = positionMillis + SystemClock.uptimeMillis() - playingSince;
        if (durationMillis != UNKNOWN_DURATION) position = Math.min(position, durationMillis);
        return (int) Math.min(position, Integer.MAX_VALUE);
    }

    @Override
    public void seekToMillis(int timeMillis) {
        positionMillis = clamp(timeMillis);
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        final int position = positionMillis;
        final PlaybackEventListener listener = playbackEventListener;
        if (listener != null) handler.post(() -> listener.onSeekTo(position));
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackEventListener = listener;
    }

    /**
     * Length of the videos; UNKNOWN_DURATION (or any negative value) means they never end by
     * themselves.
     */
    public void setDurationMillis(int durationMillis) {
        if (playing) {
            positionMillis = getCurrentTimeMillis();
            playingSince = SystemClock.uptimeMillis();
        }
        this.durationMillis = durationMillis < 0 ? UNKNOWN_DURATION : durationMillis;
        positionMillis = clamp(positionMillis);
        scheduleEnd();
    }

    public int getDurationMillis() {
        return durationMillis;
    }

    /**
     * The id of the loaded or cued video, "" before any.
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * Ends the current video: playback stops (onStopped, if it was playing) and onVideoEnded
     * follows. With a known duration, the position is the end of the video.
     */
    public void endVideo() {
        handler.removeCallbacks(end);
        boolean wasPlaying = playing;
        positionMillis = durationMillis != UNKNOWN_DURATION ? durationMillis : getCurrentTimeMillis();
        playing = false;
        videoStarted = false;
        showState();
        final PlaybackEventListener playbackListener = playbackEventListener;
        if (wasPlaying && playbackListener != null) handler.post(playbackListener::onStopped);
        final PlayerStateChangeListener stateListener = playerStateChangeListener;
        if (stateListener != null) handler.post(stateListener::onVideoEnded);
    }

    /**
     * Reports that the current video cannot be played: playback stops (onStopped, if it was
     * playing) and onError(reason) follows.
     */
    public void failVideo(final ErrorReason reason) {
        handler.removeCallbacks(end);
        boolean wasPlaying = playing;
        positionMillis = getCurrentTimeMillis();
        playing = false;
        showState();
        final PlaybackEventListener playbackListener = playbackEventListener;
        if (wasPlaying && playbackListener != null) handler.post(playbackListener::onStopped);
        final PlayerStateChangeListener stateListener = playerStateChangeListener;
        if (stateListener != null) handler.post(() -> stateListener.onError(reason));
    }

    void setDisplay(TextView display) {
        this.display = display;
        showState();
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Drops every pending listener call and the scheduled end; used when the fragment goes away.
     */
    void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        display = null;
    }

    private void open(final String videoId, int timeMillis) {
        handler.removeCallbacks(end);
        this.videoId = videoId;
        playing = false;
        videoStarted = false;
        positionMillis = clamp(timeMillis);
        showState();
        final PlayerStateChangeListener listener = playerStateChangeListener;
        if (listener != null) {
            handler.post(() -> {
                listener.onLoading();
                listener.onLoaded(videoId);
            });
        }
    }

    /**
     * Playback starts without buffering here: onBuffering and onAdStarted, which the real player
     * can report, are never called.
     */
    private void startPlaying() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        scheduleEnd();
        showState();
        final PlayerStateChangeListener stateListener = playerStateChangeListener;
        if (!videoStarted && stateListener != null) handler.post(stateListener::onVideoStarted);
        videoStarted = true;
        final PlaybackEventListener playbackListener = playbackEventListener;
        if (playbackListener != null) handler.post(playbackListener::onPlaying);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && durationMillis != UNKNOWN_DURATION) {
            handler.postAtTime(end, playingSince + durationMillis - positionMillis);
        }
    }

    private int clamp(int timeMillis) {
        int position = Math.max(0, timeMillis);
        return durationMillis != UNKNOWN_DURATION ? Math.min(position, durationMillis) : position;
    }

    private void showState() {
        if (display == null) return;
        if (videoId.isEmpty()) display.setText("No video");
        else display.setText("YouTube video " + videoId + (playing ? " (playing)" : " (paused)"));
    }
}
