/*
 * Response holding a list of JsonFilter entries and a separate set of enabled filter strings.
 */
package nl.dordalix.swipeserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsonFiltersResponse {
	private List<JsonFilter> filters;
	private Set<String> enabled;

	/**
	 * The no-argument form starts both collections empty and mutable.
	 */
	public JsonFiltersResponse() {
		filters = new ArrayList<JsonFilter>();
		enabled = new HashSet<String>();
	}

	/**
	 * Keeps the given references; nothing ties enabled to the strings in filters.
	 */
	public JsonFiltersResponse(List<JsonFilter> filters, Set<String> enabled) {
		this.filters = filters;
		this.enabled = enabled;
	}

	public List<JsonFilter> getFilters() {
		return filters;
	}

	public Set<String> getEnabled() {
		return enabled;
	}
}
