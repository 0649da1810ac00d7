/*
 * Pairs a tag key with a display name, and instances sort by display name alone.
 */
package nl.dordalix.models.mix;

public class JsonSearchTag implements Comparable<JsonSearchTag>
{
	private String tagKey;
	private String displayName;
	
	public JsonSearchTag(String tagKey, String displayName)
	{
		this.tagKey = tagKey;
		this.displayName = displayName;
	}
	
	public String getTagKey()
	{
		return tagKey;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Compares display names with String.compareTo, so the order is case-sensitive and tagKey
	 * plays no part; for example "Rock" sorts before "jazz".
	 */
	@Override
	public int compareTo(JsonSearchTag t)
	{
		return displayName.compareTo(t.displayName);
	}	
}
