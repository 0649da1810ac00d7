/*
 * String-key set for a search filter, built from any collection.
 */
package nl.dordalix.models.swiper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class JsonSearchFilter2 {
	private Set<String> items = new HashSet<String>();

	public JsonSearchFilter2(Collection<String> items) {
		// Copies into a new HashSet; duplicates collapse, and getItems returns that live set.
		this.items = new HashSet<String>(items);
	}

	public Set<String> getItems() {
		return items;
	}
}
