/*
 * Pairs a list of view songs with a position; the no-argument form yields an empty list and
 * position 0.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonRevert extends JsonResponse {

	private List<JsonViewSong> songs = new ArrayList<JsonViewSong>();
	private long position;

	public JsonRevert() {
	}

	public JsonRevert(List<JsonViewSong> songs, long position) {
		this.songs = songs;
		this.position = position;
	}

	public List<JsonViewSong> getSongs() {
		return songs;
	}

	public long getPosition() {
		return position;
	}
}
