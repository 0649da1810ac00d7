/*
 * A mutable filter holding a source id, an optional maximum age, and collections of friend and
 * radio station ids, each set through its own setter.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.Collection;

public class JsonListFilter 
{
	private int sourceID;
	/**
	 * A boxed Long, so it can be null, whereas sourceID defaults to 0.
	 */
	private Long maxAge;
	/**
	 * Both id collections start empty rather than null, but the setters can replace them with any
	 * collection, null included.
	 */
	private Collection<Long> friendIDs = new ArrayList<>();
	private Collection<Long> radiostationIDs = new ArrayList<>();
	
	public void setSourceID(int sourceID)
	{
		this.sourceID = sourceID;
	}
	
	public void setMaxAge(Long maxAge)
	{
		this.maxAge = maxAge;
	}
	
	public void setFriendIDs(Collection<Long> friendIDs)
	{
		this.friendIDs = friendIDs;
	}
	
	public void setRadiostationIDs(Collection<Long> radiostationIDs)
	{
		this.radiostationIDs = radiostationIDs;
	}
	
	public int getSourceID()
	{
		return sourceID;
	}
	
	public Long getMaxAge()
	{
		return maxAge;
	}
	
	public Collection<Long> getFriendIDs()
	{
		return friendIDs;
	}
	
	public Collection<Long> getRadiostationIDs()
	{
		return radiostationIDs;
	}
}
