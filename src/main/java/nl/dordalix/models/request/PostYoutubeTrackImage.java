/*
 * Request body linking a numeric track id to a string of contents, both fixed once constructed.
 */
package nl.dordalix.models.request;

public class PostYoutubeTrackImage {
	private long trackID;
	private String contents;

	public PostYoutubeTrackImage(long trackID, String contents) {
		this.trackID = trackID;
		this.contents = contents;
	}

	public long getTrackID() {
		return trackID;
	}

	public String getContents() {
		return contents;
	}
}
