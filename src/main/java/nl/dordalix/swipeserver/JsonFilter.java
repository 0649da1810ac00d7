/*
 * Wraps one filter string and orders filters by it.
 */
package nl.dordalix.swipeserver;

public class JsonFilter implements Comparable<JsonFilter> {
	private String filter;

	public JsonFilter(String filter) {
		this.filter = filter;
	}

	public String getFilter() {
		return filter;
	}

	@Override
	public int compareTo(JsonFilter o) {
		// Natural String order, case-sensitive; a null filter on either side throws
		// NullPointerException.
		return filter.compareTo(o.filter);
	}
}
