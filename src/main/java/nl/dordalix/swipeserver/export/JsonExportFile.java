/*
 * Holds one exported file's hash, title, filename and modification time, and orders files by that
 * time with the newest first.
 */
package nl.dordalix.swipeserver.export;

public class JsonExportFile implements Comparable<JsonExportFile> {
	private String hash;
	private String title;
	private String filename;
	private long lastModified;
	
	public JsonExportFile(String hash, String title, String filename, long lastModified) {
		this.hash = hash;
		this.title = title;
		this.filename = filename;
		this.lastModified = lastModified;
	}
	
	@Override
	public int compareTo(JsonExportFile that) {
		// Returns -1 when this file is newer, so sorting puts it first: this at 200 against that
		// at 100 gives -1.
		return that.lastModified < this.lastModified ? -1 : (that.lastModified == this.lastModified ? 0 : 1);
	}
	
	public String getHash() {
		return hash;
	}
	
	public String getTitle() {
		return title;
	}

	public String getFilename() {
		return filename;
	}
}
