/*
 * Read-only pairing of a swipe name with a profile; no setters exist to fill it.
 */
package nl.dordalix.swipeserver.interests;

import nl.dordalix.swipeserver.JsonSwipeName;

public class JsonInterest {
	private JsonSwipeName name;
	private JsonProfile profile;
	
	public JsonSwipeName getName() {
		return name;
	}
	
	public JsonProfile getProfile() {
		return profile;
	}
}
