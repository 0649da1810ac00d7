/*
 * Numeric id set for a search filter, built from any collection.
 */
package nl.dordalix.models.swiper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class JsonSearchFilter {
	private Set<Long> items = new HashSet<Long>();

	public JsonSearchFilter(Collection<Long> items) {
		// Copies into a new HashSet, so duplicates collapse; null input throws.
		this.items = new HashSet<Long>(items);
	}

	public Set<Long> getItems() {
		return items;
	}
}
