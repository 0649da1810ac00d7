/*
 * Pairs a JsonSearchFilter with the list of JsonFilterGroupItem entries in one group.
 */
package nl.dordalix.models.swiper;

import java.util.List;

public class JsonFilterGroupDetails {
	private JsonSearchFilter searchFilter;
	private List<JsonFilterGroupItem> items;

	public JsonFilterGroupDetails(JsonSearchFilter searchFilter, List<JsonFilterGroupItem> items) {
		this.searchFilter = searchFilter;
		// The list reference is kept, not copied, so changes the caller makes remain visible.
		this.items = items;
	}

	public JsonSearchFilter getSearchFilter() {
		return searchFilter;
	}

	public List<JsonFilterGroupItem> getItems() {
		return items;
	}
}
