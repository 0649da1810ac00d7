/*
 * Describes a YouTube search video by ID, name and remote ID, together with its list of
 * JsonYoutubeSearchTrack entries. The no-argument form starts with empty strings and an empty
 * track list, while the four-argument form keeps the given list itself.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonYoutubeSearchVideo {

	private long videoID;
	private String name;
	private String remoteID;
	private List<JsonYoutubeSearchTrack> tracks;

	public JsonYoutubeSearchVideo() {
		name = "";
		remoteID = "";
		tracks = new ArrayList<JsonYoutubeSearchTrack>();
	}

	public JsonYoutubeSearchVideo(long videoID, String name, String remoteID, List<JsonYoutubeSearchTrack> tracks) {
		this.videoID = videoID;
		this.name = name;
		this.remoteID = remoteID;
		this.tracks = tracks;
	}

	public long getVideoID() {
		return videoID;
	}

	public String getName() {
		return name;
	}

	public String getRemoteID() {
		return remoteID;
	}

	public List<JsonYoutubeSearchTrack> getTracks() {
		return tracks;
	}
}
