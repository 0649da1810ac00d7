/*
 * Carries only a set of disabled tag strings: an empty set by default, or the set passed in; the
 * setter can replace it.
 */
package nl.dordalix.models.mix.request;

import java.util.HashSet;
import java.util.Set;

public class PostMixFilter
{
	private Set<String> disabledTags;
	
	public PostMixFilter()
	{
		this.disabledTags = new HashSet<>();
	}
	
	public PostMixFilter(Set<String> disabledTags)
	{
		this.disabledTags = disabledTags;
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
