/*
 * Carries a registration email and the mail-on-friend-request flag that EmailSettingsHolder
 * requires.
 */
package nl.dordalix.models.request;

import nl.dordalix.itf.EmailSettingsHolder;

public class PostRegister implements EmailSettingsHolder
{
	/**
	 * Starts false because the constructor sets only email, and it changes only through
	 * setMailOnFriendRequest.
	 */
	private boolean mailOnFriendRequest;
	private String email;	
	
	public PostRegister(String email)
	{
		this.email = email;
	}
	
	public String getEmail()
	{
		return email;
	}
	
	@Override
	public boolean isMailOnFriendRequest()
	{
		return mailOnFriendRequest;
	}

	@Override
	public void setMailOnFriendRequest(boolean mailOnFriendRequest)
	{
		this.mailOnFriendRequest = mailOnFriendRequest;
	}
}
