/*
 * Callbacks a play client uses to report a loaded song or a like state back to the play mode.
 */
package nl.dorritro.profiles.fragments.modes;

import nl.dorritro.profiles.util.NoContextException;

public interface PlayModeInterface<SongType> {
    void showSong(boolean playlistEmpty, String videoId, long position, SongType song, Boolean liked) throws NoContextException;

    void showPlayLiked(Boolean liked);
}
