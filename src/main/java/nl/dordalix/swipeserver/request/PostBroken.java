/*
 * Immutable holder of a single hash, set only through the constructor.
 */
package nl.dordalix.swipeserver.request;

public class PostBroken {
	private String hash;
	
	public PostBroken(String hash) {
		this.hash = hash;
	}
	
	public String getHash() {
		return hash;
	}
}
