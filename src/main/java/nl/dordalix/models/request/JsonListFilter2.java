/*
 * A mutable filter like the id-based one, but friends and radio stations are named by string keys;
 * it holds a source id and an optional maximum age.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.Collection;

public class JsonListFilter2 
{
	private int sourceID;
	/**
	 * A boxed Long, so it can be null, whereas sourceID defaults to 0.
	 */
	private Long maxAge;
	/**
	 * Both key collections start empty rather than null, but the setters can replace them with any
	 * collection, null included.
	 */
	private Collection<String> friendKeys = new ArrayList<>();
	private Collection<String> radiostationKeys = new ArrayList<>();
	
	public void setSourceID(int sourceID)
	{
		this.sourceID = sourceID;
	}
	
	public void setMaxAge(Long maxAge)
	{
		this.maxAge = maxAge;
	}
	
	public void setFriendKeys(Collection<String> friendKeys)
	{
		this.friendKeys = friendKeys;
	}
	
	public void setRadiostationKeys(Collection<String> radiostationKeys)
	{
		this.radiostationKeys = radiostationKeys;
	}
	
	public int getSourceID()
	{
		return sourceID;
	}
	
	public Long getMaxAge()
	{
		return maxAge;
	}
	
	public Collection<String> getFriendKeys()
	{
		return friendKeys;
	}
	
	public Collection<String> getRadiostationKeys()
	{
		return radiostationKeys;
	}
}
