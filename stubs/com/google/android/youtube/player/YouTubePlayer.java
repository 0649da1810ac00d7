/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, not
 * served here). A player is not rebuilt: this interface holds the calls and listeners the app uses,
 * and PlainYouTubePlayer answers them without playing anything.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    boolean isPlaying();

    void play();

    void pause();

    void loadVideo(String videoId);

    void loadVideo(String videoId, int timeMillis);

    void cueVideo(String videoId);

    void cueVideo(String videoId, int timeMillis);

    int getCurrentTimeMillis();

    void seekToMillis(int timeMillis);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * Fewer reasons than the real ErrorReason, which also has values such as BLOCKED_FOR_APP.
     */
    enum ErrorReason {
        NOT_PLAYABLE,
        EMBEDDING_DISABLED,
        NETWORK_ERROR,
        INTERNAL_ERROR,
        UNKNOWN
    }
}
