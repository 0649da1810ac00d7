/*
 * Carries a song's ID, URL key, title, artist, videos, optional score, playlist flag and linked
 * artists plus inherited like and interest data. It sorts by title then artist and uses the URL
 * key as its item key, and clear() drops the per-viewer values while keeping identity, videos and
 * artists.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JsonViewSong extends JsonInterestContainer implements Comparable<JsonViewSong> {

	private long songID;
	private String urlKey;
	private String title;
	private String artist;
	private List<JsonYoutubeVideo> videos;
	private Double score;
	private Boolean inPlaylist;
	private List<JsonViewArtist> artists;

	public JsonViewSong(long songID, String urlKey, String title, String artist, Boolean liked, List<JsonYoutubeVideo> videos,
			List<JsonViewArtist> artists) {
		// Passes liked with null friend likes; the eight-argument constructor below passes a list
		// instead.
		super(liked, null);
		this.songID = songID;
		this.urlKey = urlKey;
		this.title = title;
		this.artist = artist;
		this.videos = videos;
		this.artists = artists;
	}

	public JsonViewSong(long songID, String urlKey, String title, String artist, Boolean liked, List<JsonYoutubeVideo> videos,
			List<JsonViewArtist> artists, List<JsonProfile> friendLikes) {
		super(liked, friendLikes);
		this.songID = songID;
		this.urlKey = urlKey;
		this.title = title;
		this.artist = artist;
		this.videos = videos;
		this.artists = artists;
	}

	public JsonViewSong(long songID, String urlKey, String title, String artist) {
		this.songID = songID;
		this.urlKey = urlKey;
		this.title = title;
		this.artist = artist;
		this.videos = new ArrayList<JsonYoutubeVideo>();
		this.artists = new ArrayList<JsonViewArtist>();
	}

	public JsonViewSong() {
		urlKey = "";
		title = "";
		artist = "";
		videos = new ArrayList<JsonYoutubeVideo>();
		artists = new ArrayList<JsonViewArtist>();
	}

	/**
	 * Nulls only the viewer-dependent values. setScore(null) resolves to the Double overload
	 * because null cannot be a double.
	 */
	public void clear() {
		setFriendLikes(null);
		setInPlaylist(null);
		setLiked(null);
		setScore(null);
		setInterest(null);
	}

	public long getSongID() {
		return songID;
	}

	public String getUrlKey() {
		return urlKey;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public List<JsonYoutubeVideo> getVideos() {
		return videos;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * Unboxes score, so a score must have been set first; clear() and every constructor leave it
	 * null.
	 */
	public double getScore() {
		return score;
	}

	public Boolean getInPlaylist() {
		return inPlaylist;
	}

	public void setInPlaylist(Boolean inPlaylist) {
		this.inPlaylist = inPlaylist;
	}

	public void setSongID(long songID) {
		this.songID = songID;
	}

	public void setUrlKey(String urlKey) {
		this.urlKey = urlKey;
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

	public void setScore(Double score) {
		this.score = score;
	}

	@Override
	public int compareTo(JsonViewSong song) {
		// Title decides first, and artist breaks ties only on equal titles, so "Home"/"B" sorts
		// after "Home"/"A". Both fields must be non-null.
		int cmp = this.title.compareTo(song.title);
		if (cmp == 0) {
			cmp = this.artist.compareTo(song.artist);
		}
		return cmp;
	}

	public void setArtists(List<JsonViewArtist> artists) {
		this.artists = artists;
	}

	public List<JsonViewArtist> getArtists() {
		return artists;
	}

	@Override
	public String toString() {
		return "{songID=" + songID + ",urlKey=" + urlKey + ",title=" + title + ",artist=" + artist + ",videos=" + videos + ",score=" + score
				+ ",inPlaylist=" + inPlaylist + ",artists=" + artists + "}";
	}

	/**
	 * songID is boxed to Long for the lookups. If it is in both sets, liked wins with TRUE; if it
	 * is in neither, liked keeps its previous value. For example, songID 7 with liked {3} and
	 * disliked {7} gives FALSE.
	 */
	public void setLiked(Set<Long> likedIDs, Set<Long> dislikedIDs) {
		if (likedIDs.contains(songID)) {
			setLiked(Boolean.TRUE);
		} else if (dislikedIDs.contains(songID)) {
			setLiked(Boolean.FALSE);
		}
	}

	public String toItemKey() {
		return urlKey;
	}
}
