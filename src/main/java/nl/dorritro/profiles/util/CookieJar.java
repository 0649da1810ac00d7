/*
 * Holds cookies as a concurrent map from name to value; adding a name again replaces its earlier
 * value.
 */
package nl.dorritro.profiles.util;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CookieJar
{
	private ConcurrentHashMap<String,String> map = new ConcurrentHashMap<>();

	public void add(String key, String value)
	{
		// ConcurrentHashMap rejects null keys and null values with a NullPointerException.
		map.put(key, value);
	}

	public Set<Map.Entry<String, String>> getCookies()
	{
		// Returns the live entry set of the current map, not a copy. After clear(), a set fetched
		// earlier still refers to the old map.
		return map.entrySet();
	}

	/**
	 * Removes all cookies.
	 */
	public void clear()
	{
		map=new ConcurrentHashMap<>();
	}

}
