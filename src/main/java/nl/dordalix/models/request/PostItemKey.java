/*
 * Carries one string key, fixed at construction.
 */
package nl.dordalix.models.request;

public class PostItemKey
{
	private String key;

	public PostItemKey(String key)
	{
		this.key = key;
	}
	
	public String getKey()
	{
		return key;
	}
}
