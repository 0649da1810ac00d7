/*
 * Mutable holder for a hash, a liked flag and an int of attributes, each with a getter and a
 * setter.
 */
package nl.dordalix.swipeserver.request;

public class PostInterest {
	/**
	 * A named attributes value; the class never checks attributes against it, so any int is kept
	 * as given.
	 */
	public static final int ATTRIBUTE_KNOWN = 1;
	
	private String hash;
	private boolean liked;
	private int attributes;
	
	public PostInterest(String hash, boolean liked, int attributes) {
		this.hash = hash;
		this.liked = liked;
		this.attributes = attributes;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getAttributes() {
		return attributes;
	}

	public void setAttributes(int attributes) {
		this.attributes = attributes;
	}
}
