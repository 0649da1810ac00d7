/*
 * Immutable request body pairing a numeric song id with a position, both set once in the
 * constructor and only read afterwards.
 */
package nl.dordalix.models.request;

public class PostRevert {
	private long songID ;
	private long position;
	
	public PostRevert(long songID, long position) {
		this.songID = songID;
		this.position = position;
	}
	
	public long getSongID() {
		return songID;
	}
	
	public long getPosition() {
		return position;
	}
}
