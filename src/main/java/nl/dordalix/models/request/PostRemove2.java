/*
 * Immutable request body carrying one string item key instead of a numeric id.
 */
package nl.dordalix.models.request;

public class PostRemove2 {
	private String itemkey;
	
	public PostRemove2(String itemkey) {
		this.itemkey = itemkey;
	}
	
	public String getItemkey() {
		return itemkey;
	}
}
