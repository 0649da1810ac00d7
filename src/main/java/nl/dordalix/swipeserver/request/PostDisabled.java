/*
 * Holder for a set of disabled strings; the set is stored as passed.
 */
package nl.dordalix.swipeserver.request;

import java.util.Set;

public class PostDisabled {
	private Set<String> disabled;
	
	public PostDisabled(Set<String> disabled) {
		this.disabled = disabled;
	}
	
	public Set<String> getDisabled() {
		return disabled;
	}
}
