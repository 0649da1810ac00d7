/*
 * Mutable response wrapping one JsonSwipeFile, null until setFile is called.
 */
package nl.dordalix.swipeserver;

public class JsonInterestResponse {
	private JsonSwipeFile file;

	public JsonSwipeFile getFile() {
		return file;
	}
	
	public void setFile(JsonSwipeFile file) {
		this.file = file;
	}
	
}
