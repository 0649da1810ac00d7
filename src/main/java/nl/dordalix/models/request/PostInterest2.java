/*
 * Describes an interest in an item by type, string item key, kind, list name and an optional share
 * level.
 */
package nl.dordalix.models.request;

import nl.dordalix.enums.JsonShareLevel;

public class PostInterest2
{
	private String type;
	private String itemKey;
	private String kind;
	private String listName;
	private JsonShareLevel shareLevel;
	
	/**
	 * This shorter form sets shareLevel to null, so callers must treat getShareLevel as possibly
	 * null.
	 */
	public PostInterest2(String type, String itemKey, String kind, String listName)
	{
		this.type = type;
		this.itemKey = itemKey;
		this.kind = kind;
		this.listName = listName;
		this.shareLevel = null;
	}
	
	public PostInterest2(String type, String itemKey, String kind, String listName, JsonShareLevel shareLevel)
	{
		this.type = type;
		this.itemKey = itemKey;
		this.kind = kind;
		this.listName = listName;
		this.shareLevel = shareLevel;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getItemKey()
	{
		return itemKey;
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
