/*
 * Immutable holder of one hash, set only in the constructor.
 */
package nl.dordalix.swipeserver.request;

public class PostRevert {
	private String hash;
	
	public PostRevert(String hash) {
		this.hash = hash;
	}
	
	public String getHash() {
		return hash;
	}
}
