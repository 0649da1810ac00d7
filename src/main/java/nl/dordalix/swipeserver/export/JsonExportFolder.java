/*
 * Holds a folder's label, name, reserved flag and path, and orders folders by name alone.
 */
package nl.dordalix.swipeserver.export;

public class JsonExportFolder implements Comparable<JsonExportFolder> {
	private String label;
	private String name;
	private boolean reserved;
	private String path;
	
	public JsonExportFolder(String label, String name, boolean reserved, String path) {
		this.label = label;
		this.name = name;
		this.reserved = reserved;
		this.path = path;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isReserved() {
		return reserved;
	}
	
	public String getPath() {
		return path;
	}

	@Override
	public int compareTo(JsonExportFolder that) {
		// String ordering is case-sensitive, so "Zed" sorts before "apple"; label, reserved and
		// path play no part.
		return this.name.compareTo(that.name);
	}
}
