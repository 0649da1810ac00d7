/*
 * Carries a single invite id string, set at construction.
 */
package nl.dordalix.models.request;

public class PostAppInvited
{
	private String inviteID;
	
	public PostAppInvited(String inviteID)
	{
		this.inviteID = inviteID;
	}
	
	public String getInviteID() 
	{
		return inviteID;
	}
}
