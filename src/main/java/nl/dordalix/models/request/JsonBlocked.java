/*
 * Carries one video id string, which is empty when the object is built with no arguments.
 */
package nl.dordalix.models.request;

public class JsonBlocked 
{
	private String videoID;
	
	public JsonBlocked()
	{
		this.videoID = "";
	}
	
	public JsonBlocked(String videoID)
	{
		this.videoID = videoID;
	}
	
	public String getVideoID()
	{
		return videoID;
	}
}
