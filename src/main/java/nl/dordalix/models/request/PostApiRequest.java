/*
 * Pairs a profile id with an api token string, both fixed at construction and readable through
 * getters.
 */
package nl.dordalix.models.request;

public class PostApiRequest
{
	private long profileID;
	private String apiToken;
	
	public PostApiRequest(long profileID, String apiToken)
	{
		this.profileID = profileID;
		this.apiToken = apiToken;
	}
	
	public long getProfileID()
	{
		return profileID;
	}
	
	public String getApiToken()
	{
		return apiToken;
	}
}
