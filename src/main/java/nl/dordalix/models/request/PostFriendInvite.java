/*
 * Carries one numeric profile id, set at construction and changeable through its setter.
 */
package nl.dordalix.models.request;

public class PostFriendInvite 
{
	private long profileID;
	
	public PostFriendInvite(long profileID)
	{
		this.profileID = profileID;
	}
	
	public long getProfileID()
	{
		return profileID;
	}
	
	public void setProfileID(long profileID)
	{
		this.profileID = profileID;
	}
}
