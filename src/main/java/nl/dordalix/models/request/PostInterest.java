/*
 * Describes an interest in an item by type, numeric item id, kind, list name and an optional share
 * level.
 */
package nl.dordalix.models.request;

import nl.dordalix.enums.JsonShareLevel;

public class PostInterest 
{
	private String type;
	private long itemID;
	private String kind;
	private String listName;
	private JsonShareLevel shareLevel;
	
	/**
	 * This shorter form sets shareLevel to null, so callers must treat getShareLevel as possibly
	 * null.
	 */
	public PostInterest(String type, long itemID, String kind, String listName)
	{
		this.type = type;
		this.itemID = itemID;
		this.kind = kind;
		this.listName = listName;
		this.shareLevel = null;
	}
	
	public PostInterest(String type, long itemID, String kind, String listName, JsonShareLevel shareLevel)
	{
		this.type = type;
		this.itemID = itemID;
		this.kind = kind;
		this.listName = listName;
		this.shareLevel = shareLevel;
	}
	
	public String getType()
	{
		return type;
	}
	
	public long getItemID()
	{
		return itemID;
	}
	
	public String getKind()
	{
		return kind;
	}
	
	public String getListName()
	{
		return listName;
	}
	
	public JsonShareLevel getShareLevel()
	{
		return shareLevel;
	}
}
