/*
 * Pairs a search track with a date, a position and its disabling tags; items sort newest first.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dordalix.models.mix.JsonSearchTag;
import nl.dordalix.models.mix.JsonSearchTrack;

public class JsonVideoArchiveItem implements Comparable<JsonVideoArchiveItem> {

	private JsonSearchTrack track;
	private Date date;
	private int position;
	private List<JsonSearchTag> disabledByTags;

	public JsonVideoArchiveItem() {
		track = new JsonSearchTrack();
	}

	public JsonVideoArchiveItem(JsonSearchTrack track, Date date, int position, List<JsonSearchTag> disabledByTags) {
		this.track = track;
		this.date = date;
		this.position = position;
		this.disabledByTags = disabledByTags;
	}

	public JsonSearchTrack getTrack() {
		return track;
	}

	public Date getDate() {
		return date;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public int compareTo(JsonVideoArchiveItem item) {
		// Compares the other item's date to this one, reversing natural order: this at 2000 ms
		// against another at 1000 ms gives a negative result, so the later item sorts first. Both
		// dates must be non-null.
		return item.date.compareTo(this.date);
	}

	/**
	 * Returns display names in tag order; disabledByTags must be set, as the no-argument
	 * constructor leaves it null.
	 */
	public List<String> getDisabledTags() {
		List<String> list = new ArrayList<String>();
		for (JsonSearchTag tag : disabledByTags) {
			list.add(tag.getDisplayName());
		}
		return list;
	}
}
