/*
 * Variant of PostShareLevel keyed by a string item key instead of a numeric id; the three values
 * are set once and exposed only through getters.
 */
package nl.dordalix.models.request;

import nl.dordalix.enums.JsonShareLevel;

public class PostShareLevel2 {
	private String type;
	/**
	 * Stored as given, with no null or format check.
	 */
	private String itemKey;
	private JsonShareLevel jsonShareLevel;

	public PostShareLevel2(String type, String itemKey, JsonShareLevel jsonShareLevel) {
		this.type = type;
		this.itemKey = itemKey;
		this.jsonShareLevel = jsonShareLevel;
	}

	public String getType() {
		return type;
	}

	public String getItemKey() {
		return itemKey;
	}

	public JsonShareLevel getJsonShareLevel() {
		return jsonShareLevel;
	}
}
