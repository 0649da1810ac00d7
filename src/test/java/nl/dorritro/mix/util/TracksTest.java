/*
 * Checks how Tracks maps a playback position to a track of a video whose three tracks start at 10,
 * 100 and 250. A track covers the span from its own start up to the next start, the last one has
 * no end, and positions before the first give -1 or null.
 */
package nl.dorritro.mix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public class TracksTest {

    private static JsonSearchTrack track(int position) {
        // All three numeric arguments get the same position, so the checks hold whichever of them
        // Tracks reads as the start.
        return new JsonSearchTrack(position, position, position, "t" + position, null, "yt", null, null);
    }

    private final JsonSearchTrack first = track(10);
    private final JsonSearchTrack second = track(100);
    private final JsonSearchTrack last = track(250);
    private final JsonSearchVideo video = new JsonSearchVideo(1, "yt", "video", new Date(),
            new ArrayList<>(Arrays.asList(first, second, last)), new HashSet<String>(), new HashSet<String>());

    @Test
    public void beforeTheFirstTrackNoTrackPlays() {
        // 0 and 9 lie before the first start at 10, so the index is -1 and getTrack gives null; a
        // video with no tracks also gives null.
        assertEquals(-1, Tracks.getTrackNum(video, 0));
        assertEquals(-1, Tracks.getTrackNum(video, 9));
        assertNull(Tracks.getTrack(video, 9));
        assertNull(Tracks.getTrack(new JsonSearchVideo(), 5));
    }

    @Test
    public void aTrackStartsAtItsOwnPositionAndLastsUntilTheNext() {
        assertEquals(0, Tracks.getTrackNum(video, 10));
        assertSame(first, Tracks.getTrack(video, 10));
        // 99 is the last position before 100, so it still belongs to track 0.
        assertEquals(0, Tracks.getTrackNum(video, 99));
        assertEquals(1, Tracks.getTrackNum(video, 100));
        assertSame(second, Tracks.getTrack(video, 100));
    }

    @Test
    public void theLastTrackPlaysToTheEnd() {
        assertEquals(2, Tracks.getTrackNum(video, 250));
        assertSame(last, Tracks.getTrack(video, 250));
        // 10000 lies far past 250 and still maps to the last track.
        assertSame(last, Tracks.getTrack(video, 10000));
    }
}
