/*
 * Holder for an ordered list of hashes, kept as the same list passed in.
 */
package nl.dordalix.swipeserver.request;

import java.util.List;

public class PostPlaylistItems {
	private List<String> hashes;
	
	public PostPlaylistItems(List<String> hashes) {
		this.hashes = hashes;
	}
	
	public List<String> getHashes() {
		return hashes;
	}
}
