/*
 * Requests a play mode sends to its play client; the client gets the mode to answer through
 * setPlayMode.
 */
package nl.dorritro.profiles.fragments.modes;

import nl.dordalix.models.request.JsonBlocked;

public interface PlayClientInterface<SongType> {
    boolean isDisplayingSong();

    void requestNext();

    void requestPrevious();

    void requestSong();

    void postBlocked(JsonBlocked blocked);

    void postLike();

    void postDislike();

    void postRemove();

    /**
     * PlayMode's constructor calls this with itself, so replies reach the mode that owns the
     * buttons.
     */
    void setPlayMode(PlayModeInterface<SongType> playModeInterface);
}
