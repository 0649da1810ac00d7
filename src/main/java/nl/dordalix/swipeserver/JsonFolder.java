/*
 * Immutable holder for a single folder name string.
 */
package nl.dordalix.swipeserver;

public class JsonFolder {
	private String name;

	public JsonFolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
