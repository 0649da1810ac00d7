/*
 * Describes a client by language, an fcm token string, and platform and distributor enums, all set
 * only through the full constructor.
 */
package nl.dordalix.models.request;

import nl.dordalix.enums.JsonDistributor;
import nl.dordalix.enums.JsonPlatform;

public class PostClient
{
	private String language;
	private String fcmToken;
	private JsonPlatform platform;
	private JsonDistributor distributor;
	
	/**
	 * Leaves every field null, and the class has no setters that could fill them.
	 */
	public PostClient()
	{		
	}
	
	public PostClient(String language, String fcmToken, JsonPlatform platform, JsonDistributor distributor)
	{
		this.language = language;
		this.fcmToken = fcmToken;
		this.platform = platform;
		this.distributor = distributor;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public String getFcmToken()
	{
		return fcmToken;
	}
	
	public JsonDistributor getDistributor()
	{
		return distributor;
	}
	
	public JsonPlatform getPlatform()
	{
		return platform;
	}
}
