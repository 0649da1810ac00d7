/*
 * Describes one swipe file by hash and numeric name id, optionally with a title, folder and album.
 */
package nl.dordalix.swipeserver;

public class JsonSwipeFile {
	private String hash;
	private long nameID;
	private String title;
	private String folder;
	private String album;
	
	public JsonSwipeFile(String hash, long nameID) {
		this.hash = hash;
		this.nameID = nameID;
	}
	
	/**
	 * Takes a boxed Long and unboxes it via the two-argument constructor, so a null nameID throws
	 * NullPointerException; with the short form, title, folder and album stay null.
	 */
	public JsonSwipeFile(String hash, Long nameID, String title, String folder, String album) {
		this(hash, nameID);
		this.title = title;
		this.folder = folder;
		this.album = album;
	}
	
	public String getHash() {
		return hash;
	}
	
	public long getNameID() {
		return nameID;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public String getFolder() {
		return folder;
	}
}
