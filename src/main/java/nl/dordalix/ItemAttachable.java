/*
 * Declares one attachItem overload per source model type, so that any holder can wrap a song, raw
 * song, video, track, artist or profile as its attached item.
 */
package nl.dordalix;

import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonRawSong;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

/**
 * Objects to which a JsonItem can be attached.
 */
public interface ItemAttachable {
    void attachItem(JsonViewSong song);
    void attachItem(JsonRawSong song);
    void attachItem(JsonSearchVideo video);
    void attachItem(JsonSearchTrack track);
    void attachItem(JsonViewArtist artist);
    void attachItem(JsonProfile profile);
}
