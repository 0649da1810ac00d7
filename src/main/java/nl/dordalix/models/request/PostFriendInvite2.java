/*
 * Carries one profile key string, set at construction and changeable through its setter.
 */
package nl.dordalix.models.request;

public class PostFriendInvite2 
{
	private String profileKey;
	
	public PostFriendInvite2(String profileKey)
	{
		this.profileKey = profileKey;
	}
	
	public String getProfileKey()
	{
		return profileKey;
	}
	
	public void setProfileKey(String profileKey)
	{
		this.profileKey = profileKey;
	}
}
