/*
 * Pairs the old and new versions of a pattern, its int attributes and its offset map under one
 * type, with getters only. Both maps start empty, and no constructor or setter in the class fills
 * any field.
 */
package nl.dordalix.models.request;

import java.util.HashMap;
import java.util.Map;

public class PostPatternUpdate 
{
	private int newAttributes;
	private int oldAttributes;
	private String newPattern;
	private String oldPattern;
	private String type;
	private Map<String, Integer> newOffsets = new HashMap<>();
	private Map<String, Integer> oldOffsets = new HashMap<>();
	
	public String getType() 
	{
		return type;
	}
	
	public String getOldPattern() 
	{
		return oldPattern;
	}
	
	public String getNewPattern() 
	{
		return newPattern;
	}
	
	public Map<String, Integer> getOldOffsets()
	{
		return oldOffsets;
	}
	
	public Map<String, Integer> getNewOffsets()
	{
		return newOffsets;
	}
	
	public int getOldAttributes()
	{
		return oldAttributes;
	}
	
	public int getNewAttributes()
	{
		return newAttributes;
	}
}
