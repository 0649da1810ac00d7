/*
 * Pairs a search video with a date and a position; the no-argument form supplies a new
 * JsonSearchVideo but leaves date null and position 0.
 */
package nl.dordalix.models;

import java.util.Date;

import nl.dordalix.models.mix.JsonSearchVideo;

public class JsonVideoHistoryItem {

	private JsonSearchVideo video;
	private Date date;
	private int position;

	public JsonVideoHistoryItem() {
		video = new JsonSearchVideo();
	}

	public JsonVideoHistoryItem(JsonSearchVideo video, Date date, int position) {
		this.video = video;
		this.date = date;
		this.position = position;
	}

	public JsonSearchVideo getVideo() {
		return video;
	}

	public Date getDate() {
		return date;
	}

	public int getPosition() {
		return position;
	}
}
