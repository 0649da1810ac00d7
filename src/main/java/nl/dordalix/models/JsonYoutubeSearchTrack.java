/*
 * Holds one track of a YouTube search video: its ID, start and end values, and title; the
 * no-argument form sets only the title, to an empty string.
 */
package nl.dordalix.models;

public class JsonYoutubeSearchTrack
{

	private long trackID;
	private int start;
	private int end;
	private String title;

	public JsonYoutubeSearchTrack()
	{
		title = "";
	}

	public JsonYoutubeSearchTrack(long trackID, int start, int end, String title)
	{
		this.trackID = trackID;
		this.start = start;
		this.end = end;
		this.title = title;
	}

	public long getTrackID()
	{
		return trackID;
	}

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return end;
	}

	public String getTitle()
	{
		return title;
	}
}
