/*
 * Carries a raw song's ID, song text, raw key, title and artist, a list of YouTube videos and an
 * optional linked view song, on top of the like and interest data it inherits. All strings and the
 * video list start empty, but clear() sets the video list to null.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonRawSong extends JsonInterestContainer {

	private long rawSongID;
	private String song = "";
	private String rawKey = "";
	private String title = "";
	private String artist = "";

	private List<JsonYoutubeVideo> videos = new ArrayList<JsonYoutubeVideo>();

	private JsonViewSong viewSong;

	public JsonRawSong() {
	}

	public JsonRawSong(long rawSongID, String song, String rawKey, String title, String artist) {
		this.rawSongID = rawSongID;
		this.song = song;
		this.rawKey = rawKey;
		this.title = title;
		this.artist = artist;
	}

	/**
	 * Passes liked up with null as the second argument, so no friend likes are set by this
	 * constructor.
	 */
	public JsonRawSong(long rawSongID, String song, String rawKey, String title, String artist, Boolean liked) {
		super(liked, null);
		this.rawSongID = rawSongID;
		this.song = song;
		this.rawKey = rawKey;
		this.title = title;
		this.artist = artist;
	}

	/**
	 * Nulls the inherited friend likes and interest and the video list; liked, the linked view
	 * song and the scalar fields keep their values.
	 */
	public void clear() {
		setFriendLikes(null);
		setInterest(null);
		setVideos(null);
	}

	public long getRawSongID() {
		return rawSongID;
	}

	public String getRawKey() {
		return rawKey;
	}

	public String getSong() {
		return song;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}

	public JsonViewSong getViewSong() {
		return viewSong;
	}

	public void setViewSong(JsonViewSong viewSong) {
		this.viewSong = viewSong;
	}

	public void setRawSongID(long rawSongID) {
		this.rawSongID = rawSongID;
	}

	public void setSong(String song) {
		this.song = song;
	}

	public void setRawKey(String rawKey) {
		this.rawKey = rawKey;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setVideos(List<JsonYoutubeVideo> videos) {
		this.videos = videos;
	}

	public List<JsonYoutubeVideo> getVideos() {
		return videos;
	}

	/**
	 * Uses the raw key as this item's key.
	 */
	public String toItemKey() {
		return rawKey;
	}
}
