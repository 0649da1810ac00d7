package nl.dorritro.profiles.client;

import java.util.Set;

/**
 * Allows for continuing a request on a different server if one fails.
 */
public class Servers
{
	/**
	 * The index of each URL is its server number, as used by nextServer, getBaseUrl and next.
	 */
	public Servers(final String... baseUrls)
	{
		this.baseUrls = baseUrls;
	}

	/**
	 * Use the server after the given one, wrapping around to the first.
	 */
	public void nextServer(final int server)
	{
		// Example with three servers: server 2 gives 3, which wraps to 0; server 0 gives 1.
		final int newServer = server + 1;
		if(newServer >= baseUrls.length)
		{
			ofs = 0;
		}
		else
		{
			ofs = newServer;
		}
	}

	/**
	 * Index of the server new requests start at; it is read again by every task.
	 */
	public int getOfs()
	{
		return ofs;
	}

	/**
	 * Get the basic url for a server chosen from the list.
	 */
	public String getBaseUrl(final int server)
	{
		// Throws ArrayIndexOutOfBoundsException for a number outside 0 to the count minus one.
		return baseUrls[server];
	}

	/**
	 * Is called if there has been an exception. If there has been an exception at each server, the method returns null.
	 */
	public Integer next(final Set<Integer> usedServers)
	{
		// Returns the lowest unused index, not the one after ofs; with used {0} and three servers
		// this gives 1.
		for(int i = 0; i < baseUrls.length; i++)
		{
			if(!usedServers.contains(i))
			{
				return i;
			}
		}
		return null;
	}
	
	/**
	 * Volatile because tasks read it on background threads while retries update it.
	 */
	private volatile int ofs;
	private String[] baseUrls;
}
