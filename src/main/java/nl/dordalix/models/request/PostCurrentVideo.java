package nl.dordalix.models.request;

/**
 * The current video's id and position, both fixed at construction.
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
