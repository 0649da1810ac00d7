/*
 * IOException thrown for a permanent redirect. It wraps the WebResponse so the caller can read the
 * response, including its Location header.
 */
package nl.dorritro.profiles.util;

import java.io.IOException;

public class MovedException extends IOException
{
	private WebResponse response;

	public MovedException(WebResponse response)
	{
		this.response = response;
	}

	public WebResponse getResponse()
	{
		return response;
	}

	public String getLocation()
	{
		// Null when the response has no Location header.
		return getResponse().getHeader("Location");
	}
}
