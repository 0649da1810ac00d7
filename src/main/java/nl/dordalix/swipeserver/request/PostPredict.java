/*
 * Holder for a list of known hashes, stored as the very list the caller passes.
 */
package nl.dordalix.swipeserver.request;

import java.util.List;

public class PostPredict {
	private List<String> knownHashes;
	
	public PostPredict(List<String> knownHashes) {
		this.knownHashes = knownHashes;
	}
	
	public List<String> getKnownHashes() {
		return knownHashes;
	}
}
