/*
 * Callbacks a mode uses to drive the screen that hosts it: navigation and activity starts, the
 * main and video layouts, video start and seek, song display, a loading state and the host's
 * buttons. The context, video and error-handler calls can throw NoContextException, so callers
 * must be ready for a host with no context.
 */
package nl.dorritro.profiles.fragments.modes;

import android.content.Context;
import android.content.Intent;

import nl.dorritro.profiles.client.Canceller;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.fragments.YoutubeFragment;
import nl.dorritro.profiles.util.NoContextException;

public interface ModeOwner<SongType> extends Canceller {
    /* Navigation */
    void showPlaylistActivity();
    void startActivity(Intent intent);

    /* ActionBar Activity */
    void startForResult(Intent intent, int requestCode);

    /* Main Layout */
    void showMain();

    /* Video */
    Context getFragmentContext() throws NoContextException;

    ErrorHandler getActivityErrorHandler() throws NoContextException;

    void showVideoLayouts();

    void hideVideoLayouts();

    /**
     * The position is passed through unchanged as the start point for the given video id.
     */
    void startVideo(String videoId, long position) throws NoContextException;

    void displaySong(SongType song);

    void seekTo(int position) throws NoContextException;

    YoutubeFragment getVideoFragment();

    void showLoading();

    /* Buttons */
    void disableButtons();

    void enableButtons();

    ErrorHandler getErrorHandler();
}
