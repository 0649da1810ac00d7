/*
 * A plain ArrayList of downloaded video records that adds no members of its own.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;

public class JsonDownloadedYoutubeVideos extends ArrayList<JsonDownloadedYoutubeVideo>
{
	private static final long serialVersionUID = 1L;
}
