/*
 * Records a sync event as a type, an item ID and ts; the no-argument form defaults the type to
 * INVITE.
 */
package nl.dordalix.models;

import nl.dordalix.enums.JsonEventType;

public class JsonSyncEvent {

	private JsonEventType type;
	private long itemID;
	private long ts;

	public JsonSyncEvent() {
		type = JsonEventType.INVITE;
	}

	public JsonSyncEvent(JsonEventType type, long itemID, long ts) {
		this.type = type;
		this.itemID = itemID;
		this.ts = ts;
	}

	public JsonEventType getType() {
		return type;
	}

	public long getItemID() {
		return itemID;
	}

	public long getTs() {
		return ts;
	}

	@Override
	public String toString() {
		// For INVITE, item 5 and ts 100 this gives {type=INVITE,itemID=5,ts=100}, with type
		// printed by its own toString.
		return "{type=" + type + ",itemID=" + itemID + ",ts=" + ts + "}";
	}
}
