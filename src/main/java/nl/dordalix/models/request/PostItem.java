/*
 * Carries one numeric item id, fixed at construction.
 */
package nl.dordalix.models.request;

public class PostItem 
{
	private long itemID;
	
	public PostItem(long itemID)
	{
		this.itemID = itemID;
	}
	
	public long getItemID()
	{
		return itemID;
	}
}
