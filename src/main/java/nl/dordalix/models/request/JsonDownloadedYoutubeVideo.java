/*
 * Records the outcome of one video download: its string video id, whether it failed, and a long
 * ts, all fixed at construction.
 */
package nl.dordalix.models.request;

public class JsonDownloadedYoutubeVideo
{
	private String videoID;
	private boolean failed;
	private long ts;
	
	public JsonDownloadedYoutubeVideo(String videoID, boolean failed, long ts)
	{
		this.videoID = videoID;
		this.failed = failed;
		this.ts = ts;
	}
	
	public String getVideoID()
	{
		return videoID;
	}
	
	public boolean getFailed()
	{
		return failed;
	}
	
	public long getTs()
	{
		return ts;
	}
}
