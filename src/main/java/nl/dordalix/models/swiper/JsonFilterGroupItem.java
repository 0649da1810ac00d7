/*
 * Read-only value for one entry in a filter group: a numeric id, name and icon, optional profile
 * and artist ids, and three counts named total, liked and disliked.
 */
package nl.dordalix.models.swiper;

public class JsonFilterGroupItem {
	private long id;
	private String name;
	private String icon;
	/**
	 * Boxed Long, so unlike id it can hold null; the same holds for artistID.
	 */
	private Long profileID;
	private Long artistID;
	/**
	 * The three counts are stored independently; nothing checks that liked plus disliked stays
	 * within total.
	 */
	private long total;
	private long liked;
	private long disliked;

	public JsonFilterGroupItem(long id, String name, String icon, Long profileID, Long artistID, long total, long liked, long disliked) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.profileID = profileID;
		this.artistID = artistID;
		this.total = total;
		this.liked = liked;
		this.disliked = disliked;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public Long getProfileID() {
		return profileID;
	}

	public Long getArtistID() {
		return artistID;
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
