package nl.dorritro.mix.util;

import java.util.List;

import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

/**
 * Finds the track that plays at a given second of a video. The tracks are in playing order and
 * each starts at its position (seconds); a track plays until the next one starts, the last one
 * until the video ends.
 */
public class Tracks
{
    /**
     * The index of the track playing at that second, or -1 before the first track starts (or when
     * the video has no tracks). A track's own start second belongs to it.
     */
    public static int getTrackNum(JsonSearchVideo video, long seconds)
    {
        List<JsonSearchTrack> tracks = video.getTracks();
        int trackNum = -1;
        for (int i = 0; i < tracks.size(); i++)
        {
            // Strictly greater, so a start equal to seconds counts; e.g. starts 0, 60, 120 at
            // second 60 give 1. Breaking at the first later start relies on the playing order.
            if (tracks.get(i).getPosition() > seconds)
            {
                break;
            }
            trackNum = i;
        }
        return trackNum;
    }

    /**
     * The track playing at that second, or null when none does yet.
     */
    public static JsonSearchTrack getTrack(JsonSearchVideo video, long seconds)
    {
        int trackNum = getTrackNum(video, seconds);
        if (trackNum < 0)
        {
            return null;
        }
        // In range, since getTrackNum returns only -1 or an index below the list size.
        return video.getTracks().get(trackNum);
    }
}
