/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment (YouTube Android
 * Player API, not served here; the real one extends the old support Fragment). A player is not
 * rebuilt: this is an androidx Fragment, declarable in a layout with <fragment android:name=...>,
 * whose view is a plain TextView showing the video id and whether it is playing, and whose player
 * is a PlainYouTubePlayer.
 *
 * initialize() always succeeds: like the real player, it reports onInitializationSuccess later, on
 * the main looper (YoutubeFragment stores a position requested before the player is ready).
 * getPlayer() gives a host or test the player (null before initialize).
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private PlainYouTubePlayer player;
    private TextView display;

    public YouTubePlayerSupportFragment() {
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) player = new PlainYouTubePlayer();
        player.setDisplay(display);
        final PlainYouTubePlayer initialized = player;
        // wasRestored is always false here, while the real fragment passes true when a player is
        // restored.
        player.post(() -> listener.onInitializationSuccess(this, initialized, false));
    }

    public PlainYouTubePlayer getPlayer() {
        return player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        display = new TextView(inflater.getContext());
        display.setGravity(Gravity.CENTER);
        display.setBackgroundColor(Color.BLACK);
        display.setTextColor(Color.WHITE);
        if (player != null) player.setDisplay(display);
        return display;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }
}
