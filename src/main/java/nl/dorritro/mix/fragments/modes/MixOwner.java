package nl.dorritro.mix.fragments.modes;

import android.content.Intent;

import nl.dorritro.profiles.fragments.modes.ModeOwner;
import nl.dorritro.profiles.util.NoContextException;
import nl.dordalix.models.mix.JsonCurrentVideo;

/**
 * Implemented by the owner of a MixMode so the mode can call back into it.
 */
public interface MixOwner extends ModeOwner<JsonCurrentVideo> {
    /**
     * May need a context and so may throw NoContextException; MixMode's click listener swallows
     * it.
     */
    void previousTrack() throws NoContextException;

    void nextTrack() throws NoContextException;

    @Override
    void startActivity(Intent intent);

    /**
     * Returns the key of the track on screen; may be null or empty when none is shown.
     */
    String getTrackKey();

    void likeTrack (String trackKey);

    void dislikeTrack (String trackKey);
}
