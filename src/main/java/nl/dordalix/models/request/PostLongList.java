/*
 * Holds a list of long ids, either the list given or a new list with one item.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.List;

public class PostLongList
{
	private List<Long> list;
	
	public PostLongList(List<Long> list)
	{
		this.list = list;
	}
	
	/**
	 * Wraps a single id in a new, mutable one-element list.
	 */
	public PostLongList(long itemID)
	{
		this.list = new ArrayList<>();
		this.list.add(itemID);
	}
	
	public List<Long> getList()
	{
		return list;
	}
}
