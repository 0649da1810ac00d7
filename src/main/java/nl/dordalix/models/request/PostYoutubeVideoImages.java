/*
 * Groups several PostYoutubeTrackImage entries under one numeric video id.
 */
package nl.dordalix.models.request;

import java.util.List;

public class PostYoutubeVideoImages {
	private long videoID;
	private List<PostYoutubeTrackImage> images;

	public PostYoutubeVideoImages(long videoID, List<PostYoutubeTrackImage> images) {
		this.videoID = videoID;
		// Stores the given list reference as is; a null or empty list is accepted unchanged.
		this.images = images;
	}

	public long getVideoID() {
		return videoID;
	}

	public List<PostYoutubeTrackImage> getImages() {
		return images;
	}
}
