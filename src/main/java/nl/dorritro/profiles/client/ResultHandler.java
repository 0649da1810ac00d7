package nl.dorritro.profiles.client;

import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.WebResponse;

/**
 * Deals with the result of a request. If successful, an object is returned. If the resource has moved, onMoved is called.
 *
 * @param <T>
 *    The type the request is expected to return.
 */
public interface ResultHandler<T>
{
	/**
	 * Called on the main thread once the response is parsed; a NoContextException thrown here is
	 * swallowed by Task.
	 */
	void onComplete(T result) throws NoContextException;
	/**
	 * Called instead of onComplete when the request failed with a MovedException.
	 */
	void onMoved(WebResponse webResponse);
}
