/*
 * Pairs a search video with an int position; both are set once in the constructor and only read
 * after that.
 */
package nl.dordalix.models.mix;

public class JsonCurrentVideo
{
	private JsonSearchVideo video;
	private int position;
	
	public JsonCurrentVideo(JsonSearchVideo video, int position)
	{
		this.video = video;
		this.position = position;
	}
	
	public JsonSearchVideo getVideo()
	{
		return video;
	}
	
	public int getPosition()
	{
		return position;
	}
}
