/*
 * String-keyed counterpart of JsonFilterGroupItem: the entry and its optional profile and artist
 * references are keys rather than numbers, while total, liked and disliked stay long counts.
 */
package nl.dordalix.models.swiper;

public class JsonFilterGroupItem2 {
	private String key;
	private String name;
	private String icon;
	/**
	 * Plain String references; null is stored as given, matching the nullable Long ids in the
	 * numeric version.
	 */
	private String profileKey;
	private String artistKey;
	/**
	 * Counts are copied as given, with no range check against each other.
	 */
	private long total;
	private long liked;
	private long disliked;

	public JsonFilterGroupItem2(String key, String name, String icon, String profileKey, String artistKey, long total, long liked, long disliked) {
		this.key = key;
		this.name = name;
		this.icon = icon;
		this.profileKey = profileKey;
		this.artistKey = artistKey;
		this.total = total;
		this.liked = liked;
		this.disliked = disliked;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getProfileKey() {
		return profileKey;
	}

	public String getArtistKey() {
		return artistKey;
	}

	public long getTotal() {
		return total;
	}

	public long getLiked() {
		return liked;
	}

	public long getDisliked() {
		return disliked;
	}
}
