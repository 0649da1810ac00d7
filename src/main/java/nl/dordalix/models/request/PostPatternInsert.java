/*
 * A read-only holder of a pattern string, its type, int attributes and a map from strings to
 * integer offsets; the map starts empty.
 */
package nl.dordalix.models.request;

import java.util.HashMap;
import java.util.Map;

public class PostPatternInsert
{
	private int attributes;
	private String pattern;
	private String type;
	private Map<String, Integer> offsets = new HashMap<>();
	
	public String getType() 
	{
		return type;
	}
	
	public String getPattern() 
	{
		return pattern;
	}
	
	public Map<String, Integer> getOffsets()
	{
		return offsets;
	}
	
	public int getAttributes()
	{
		return attributes;
	}
}
