/*
 * Immutable request body naming an item by a free-form type string plus numeric id, together with
 * the JsonShareLevel to apply to it.
 */
package nl.dordalix.models.request;

import nl.dordalix.enums.JsonShareLevel;

public class PostShareLevel {
	/**
	 * Not validated here; any string, including null, is stored as given.
	 */
	private String type;
	private long itemID;
	private JsonShareLevel jsonShareLevel;

	public PostShareLevel(String type, long itemID, JsonShareLevel jsonShareLevel) {
		this.type = type;
		this.itemID = itemID;
		this.jsonShareLevel = jsonShareLevel;
	}

	public String getType() {
		return type;
	}

	public long getItemID() {
		return itemID;
	}

	public JsonShareLevel getJsonShareLevel() {
		return jsonShareLevel;
	}
}
