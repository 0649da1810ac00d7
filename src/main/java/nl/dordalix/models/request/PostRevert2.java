/*
 * Like PostRevert, but identifies the song by a string key rather than a numeric id; both values
 * are fixed at construction.
 */
package nl.dordalix.models.request;

public class PostRevert2 {
	private String songKey;
	private long position;
	
	public PostRevert2(String songKey, long position) {
		this.songKey = songKey;
		this.position = position;
	}
	
	public String getSongKey() {
		return songKey;
	}
	
	public long getPosition() {
		return position;
	}
}
