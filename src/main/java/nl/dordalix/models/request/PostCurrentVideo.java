package nl.dordalix.models.request;

/**
 * currentVideo is a String identifier; position is an int that defaults to nothing else.
 */
public class PostCurrentVideo
{
	private String currentVideo;
	private int position;
	
	public PostCurrentVideo(String currentVideo, int position)
	{
		this.currentVideo = currentVideo;
		this.position = position;
	}
	
	public String getCurrentVideo()
	{
		return currentVideo;
	}
	
	public int getPosition()
	{
		return position;
	}
}
