/*
 * String-keyed counterpart of JsonFilterGroupDetails, pairing a JsonSearchFilter2 with
 * JsonFilterGroupItem2 entries.
 */
package nl.dordalix.models.swiper;

import java.util.List;

public class JsonFilterGroupDetails2 {
	private JsonSearchFilter2 searchFilter;
	private List<JsonFilterGroupItem2> items;

	public JsonFilterGroupDetails2(JsonSearchFilter2 searchFilter, List<JsonFilterGroupItem2> items) {
		this.searchFilter = searchFilter;
		// Keeps the caller's list reference rather than copying it.
		this.items = items;
	}

	public JsonSearchFilter2 getSearchFilter() {
		return searchFilter;
	}

	public List<JsonFilterGroupItem2> getItems() {
		return items;
	}
}
