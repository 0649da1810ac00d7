/*
 * Describes a video by id, youtubeID, title, publish date and url name, along with its tracks and
 * two string sets of liked and disliked tracks. The full constructor stores the given collections
 * by reference. The no-argument constructor starts all three collections empty and leaves the
 * scalar fields unset.
 */
package nl.dordalix.models.mix;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsonSearchVideo
{
	/**
	 * Only urlName has a setter, and neither constructor assigns it, so it stays null until
	 * setUrlName is called.
	 */
	private String urlName;
	private List<JsonSearchTrack> tracks;
	private Set<String> likedTracks;
	private Set<String> dislikedTracks;
	
	private long id;
	private String youtubeID;
	private String title;
	private Date publishedAt;
	
	public JsonSearchVideo()
	{
		this.tracks = new ArrayList<>();
		this.likedTracks = new HashSet<>();
		this.dislikedTracks = new HashSet<>();
	}
	
	/**
	 * The lists and sets passed in are kept as the same objects, so later changes made through the
	 * getters reach the caller's collections too.
	 */
	public JsonSearchVideo(long id, String youtubeID, String title, Date publishedAt, List<JsonSearchTrack> tracks, Set<String> likedTracks, Set<String> dislikedTracks)
	{
		this.id = id;
		this.youtubeID = youtubeID;
		this.title = title;
		this.publishedAt = publishedAt;
		this.tracks = tracks;
		this.likedTracks = likedTracks;
		this.dislikedTracks = dislikedTracks;
	}
	
	public long getId()
	{
		return id;
	}
	
	public String getYoutubeID()
	{
		return youtubeID;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public Date getPublishedAt()
	{
		return publishedAt;
	}
	
	public List<JsonSearchTrack> getTracks()
	{
		return tracks;
	}
	
	public Set<String> getLikedTracks()
	{
		return likedTracks;
	}
	
	public Set<String> getDislikedTracks()
	{
		return dislikedTracks;
	}
	
	public String getUrlName()
	{
		return urlName;
	}
	
	public void setUrlName(String urlName)
	{
		this.urlName = urlName;
	}
}
