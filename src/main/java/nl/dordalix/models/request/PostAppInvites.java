/*
 * Carries a list of invite id strings stored as passed, with no setter.
 */
package nl.dordalix.models.request;

import java.util.List;

public class PostAppInvites
{
	private List<String> inviteIDs;
	
	public PostAppInvites(List<String> inviteIDs)
	{
		this.inviteIDs = inviteIDs;
	}
	
	public List<String> getInviteIDs() 
	{
		return inviteIDs;
	}
}
