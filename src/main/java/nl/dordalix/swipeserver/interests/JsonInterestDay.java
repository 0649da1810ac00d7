/*
 * Read-only holder for a name and a last interest, with no setters.
 */
package nl.dordalix.swipeserver.interests;

public class JsonInterestDay {
	private JsonInterest lastInterest;
	private String name;

	public String getName() {
		return name;
	}

	public JsonInterest getLastInterest() {
		return lastInterest;
	}
}
