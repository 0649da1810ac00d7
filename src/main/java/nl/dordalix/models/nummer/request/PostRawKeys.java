/*
 * Holds a list of raw key strings, either empty by default or the list passed in, with no setter.
 */
package nl.dordalix.models.nummer.request;

import java.util.ArrayList;
import java.util.List;

public class PostRawKeys
{
	private List<String> rawKeys;
	
	public PostRawKeys()
	{
		rawKeys = new ArrayList<>();
	}
	
	public PostRawKeys(List<String> rawKeys)
	{
		this.rawKeys = rawKeys;
	}
	
	public List<String> getRawKeys()
	{
		return rawKeys;
	}
}
