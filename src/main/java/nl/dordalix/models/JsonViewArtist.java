/*
 * Carries an artist's ID, key, URL name, display name, song list and song URL list along with
 * inherited like and interest data. It sorts by name and uses the artist key as its item key.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonViewArtist extends JsonInterestContainer implements Comparable<JsonViewArtist> {

	public static final List<JsonViewSong> EMPTY_LIST = new ArrayList<JsonViewSong>();

	private long artistID;
	private String artistKey = "";
	private String urlName = "";

	private String name = "";

	private List<JsonViewSong> songs = new ArrayList<JsonViewSong>();

	private List<String> songUrls = new ArrayList<String>();

	public JsonViewArtist() {
	}

	public JsonViewArtist(long artistID, String artistKey, String urlName, String name, List<JsonViewSong> songs) {
		this.artistID = artistID;
		this.artistKey = artistKey;
		this.urlName = urlName;
		this.name = name;
		this.songs = songs;
	}

	/**
	 * Nulls the inherited friend likes, interest and liked values and both song lists, keeping the
	 * ID, key and names.
	 */
	public void clear() {
		setFriendLikes(null);
		setInterest(null);
		setLiked(null);
		setSongs(null);
		setSongUrls(null);
	}

	public long getArtistID() {
		return artistID;
	}

	public String getArtistKey() {
		return artistKey;
	}

	public String getUrlName() {
		return urlName;
	}

	public String getName() {
		return name;
	}

	public List<String> getSongUrls() {
		return songUrls;
	}

	public void setSongUrls(List<String> songUrls) {
		this.songUrls = songUrls;
	}

	public List<JsonViewSong> getSongs() {
		return songs;
	}

	public void setSongs(List<JsonViewSong> songs) {
		this.songs = songs;
	}

	public void setArtistID(long artistID) {
		this.artistID = artistID;
	}

	public void setArtistKey(String artistKey) {
		this.artistKey = artistKey;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(JsonViewArtist artist) {
		// Uses case-sensitive String order: "Zed" sorts before "abba" because 'Z' is 90 and 'a' is
		// 97. Name must be non-null, which the empty default ensures until a null is set.
		return this.name.compareTo(artist.name);
	}

	public String toItemKey() {
		return artistKey;
	}
}
