/*
 * Holds a list of search tags and a set of disabled tag strings, and setters can replace both.
 */
package nl.dordalix.models.mix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsonMixFilter
{
	private List<JsonSearchTag> tags;
	private Set<String> disabledTags;
	
	public JsonMixFilter()
	{
		tags = new ArrayList<>();
		disabledTags = new HashSet<>();
	}
	
	/**
	 * Only disabledTags is set here, so tags stays null until setTags is called; the no-argument
	 * constructor instead starts both collections empty.
	 */
	public JsonMixFilter(Set<String> disabledTags)
	{
		this.disabledTags = disabledTags;
	}
	
	public List<JsonSearchTag>  getTags()
	{
		return tags;
	}
	
	public void setTags(List<JsonSearchTag>  tags)
	{
		this.tags = tags;
	}
	
	public Set<String> getDisabledTags()
	{
		return disabledTags;
	}
	
	public void setDisabledTags(Set<String> disabledTags)
	{
		this.disabledTags = disabledTags;
	}
}
