/*
 * Immutable holder of from and to values, a hash, a filename and a revert flag, all fixed in the
 * constructor; there are no setters.
 */
package nl.dordalix.swipeserver.request;

public class PostMove {
	private String from;
	private String to;
	private String hash;
	private String filename;
	private boolean revert;
	
	public PostMove(String from, String to, String hash, String filename, boolean revert) {
		this.from = from;
		this.to = to;
		this.hash = hash;
		this.filename = filename;
		this.revert = revert;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getHash() {
		return hash;
	}

	public String getFilename() {
		return filename;
	}

	public boolean isRevert() {
		return revert;
	}
}
