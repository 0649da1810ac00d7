package nl.dordalix.models;

/**
 * A video that plays a song, by its YouTube ID (remoteID).
 */
public class JsonYoutubeVideo {

    /**
     * These are two separate keys: videoID is a number, and only remoteID holds the YouTube ID.
     */
    private long videoID;
    private String name;
    private String remoteID;

    public long getVideoID() {
        return videoID;
    }

    public String getName() {
        return name;
    }

    public String getRemoteID() {
        return remoteID;
    }
}
