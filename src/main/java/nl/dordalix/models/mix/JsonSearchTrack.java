/*
 * Describes one track: its numeric id, title, ofs, position, liked flag, owning video and two
 * string keys. The full constructor stores every value as passed. The no-argument constructor sets
 * only title and youtubeID, leaving the numbers zero and the other references null.
 */
package nl.dordalix.models.mix;

public class JsonSearchTrack 
{
	private String title;
	private String youtubeID;
	private long trackID;
	private int ofs;
	private int position;
	/**
	 * Boxed Boolean, so it can be null as well as true or false.
	 */
	private Boolean liked;
	private JsonSearchVideo video;
	private String viewSongKey;
	
	public JsonSearchTrack(long trackID, int ofs, int position, String title, Boolean liked, String youtubeID, JsonSearchVideo video, String viewSongKey)
	{
		this.trackID = trackID;
		this.ofs = ofs;
		this.position = position;
		this.title = title;
		this.liked = liked;
		this.youtubeID = youtubeID;
		this.video = video;
		this.viewSongKey = viewSongKey;
	}
	
	public JsonSearchTrack()
	{
		title = "";
		youtubeID = "";
	}
	
	public long getTrackID()
	{
		return trackID;
	}
	
	public int getOfs()
	{
		return ofs;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public Boolean getLiked()
	{
		return liked;
	}
	
	public JsonSearchVideo getVideo()
	{
		return video;
	}
	
	public String getYoutubeID()
	{
		return youtubeID;
	}
	
	/**
	 * Joins youtubeID and ofs with a colon, so youtubeID "abc" with ofs 42 gives "abc:42".
	 */
	public String getItemKey()
	{
		return youtubeID + ":" + ofs;
	}
	
	public String getViewSongKey()
	{
		return viewSongKey;
	}
}
