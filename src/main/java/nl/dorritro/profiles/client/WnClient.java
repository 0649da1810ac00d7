/*
 * Passes an empty path prefix to Client, where sibling clients pass ones such as /swiper. Its one
 * call fetches the channel list, using a TypeToken because the list's element type is erased at
 * runtime.
 */
package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import nl.dorritro.profiles.util.CookieJar;
import nl.dordalix.models.JsonChannel;

public class WnClient extends Client
{
	public WnClient(final Servers servers, final CookieJar cookieJar, final String domain)
	{
		super(servers, "", cookieJar, domain);
	}

	/**
	 * Gets the channels configured for the server.
	 */
	public void getChannels(final Canceller canceller, final ResultHandler<List<JsonChannel>> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/channels", new TypeToken<List<JsonChannel>>() {}.getType(), handler, errorHandler);
	}
}
