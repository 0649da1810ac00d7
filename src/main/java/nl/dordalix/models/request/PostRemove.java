/*
 * Immutable request body carrying a single numeric item identifier, read back through its getter.
 */
package nl.dordalix.models.request;

public class PostRemove {
	private long itemID;
	
	public PostRemove(long itemID) {
		this.itemID = itemID;
	}
	
	public long getItemID() {
		return itemID;
	}
}
