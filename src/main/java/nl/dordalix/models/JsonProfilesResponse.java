/*
 * Wraps a list of profiles; the one-argument constructor stores the given list itself, while the
 * no-argument one starts with an empty ArrayList.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonProfilesResponse
{
	private List<JsonProfile> profiles;
	
	public JsonProfilesResponse(List<JsonProfile> profiles)
	{
		this.profiles = profiles;
	}
	
	public JsonProfilesResponse()
	{
		this.profiles = new ArrayList<JsonProfile>();
	}

	public List<JsonProfile> getProfiles()
	{
		return profiles;
	}
}
