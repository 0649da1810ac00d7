/*
 * Read-only holder for a profile's name and key, without setters.
 */
package nl.dordalix.swipeserver.interests;

public class JsonProfile {
	private String name;
	private String profileKey;
	
	public String getName() {
		return name;
	}
	
	public String getProfileKey() {
		return profileKey;
	}
}
