/*
 * Describes a source by ID and key with an optional URL, display name, logo, URL name, channel ID,
 * dir value and current play. The three argument-taking constructors chain, each larger one
 * calling the next smaller and then filling its extra fields.
 */
package nl.dordalix.models;

public class JsonSource {

	private int sourceID;
	private String sourceKey;
	private Boolean nonZeroEnd;

	private String url;

	private String name;
	private String logo;
	private String urlName;
	private Integer channelID;

	private Integer dir;
	private JsonPlay currentPlay;

	/**
	 * Only this constructor sets the display strings to empty; the chained ones leave any string
	 * they are not given as null.
	 */
	public JsonSource() {
		url = "";
		name = "";
		logo = "";
		urlName = "";
	}

	public JsonSource(int sourceID, String sourceKey, String url) {
		this.sourceID = sourceID;
		this.sourceKey = sourceKey;
		this.url = url;
	}

	public JsonSource(int sourceID, String sourceKey, Boolean nonZeroEnd, String name, String logo, String urlName, Integer channelID) {
		// Passes null for url, so this form leaves url null unless the ten-argument constructor
		// sets it afterwards.
		this(sourceID, sourceKey, null);
		this.nonZeroEnd = nonZeroEnd;
		this.name = name;
		this.logo = logo;
		this.urlName = urlName;
		this.channelID = channelID;
	}

	public JsonSource(int sourceID, String sourceKey, Boolean nonZeroEnd, int dir, String url, String name, String logo, String urlName,
			Integer channelID, JsonPlay currentPlay) {
		this(sourceID, sourceKey, nonZeroEnd, name, logo, urlName, channelID);
		this.dir = dir;
		this.url = url;
		this.currentPlay = currentPlay;
	}

	public String getSourceKey() {
		return sourceKey;
	}

	/**
	 * Unboxes nonZeroEnd, so the source must have been built with a non-null value.
	 */
	public boolean isNonZeroEnd() {
		return nonZeroEnd;
	}

	public String getUrl() {
		return url;
	}

	public JsonPlay getCurrentPlay() {
		return currentPlay;
	}

	public int getSourceID() {
		return sourceID;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getUrlName() {
		return urlName;
	}

	/**
	 * Unboxes dir, which only the ten-argument constructor sets.
	 */
	public int getDir() {
		return dir;
	}

	public Integer getChannelID() {
		return channelID;
	}
}
