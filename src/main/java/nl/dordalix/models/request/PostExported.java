/*
 * Holds a type and an item key with getters only; nothing in the class sets them.
 */
package nl.dordalix.models.request;

public class PostExported 
{
	private String type;
	private String itemKey;
	
	public String getType()
	{
		return type;
	}
	
	public String getItemKey()
	{
		return itemKey;
	}
}
