package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonViewSongResponse;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostItemKey;
import nl.dordalix.models.request.PostRemove2;

/**
 * Client for named lists under the "/swiper/lists" prefix; each list name is URL encoded into the
 * path.
 */
public class SwiperListsClient extends Client
{
	public SwiperListsClient(final Servers servers, final CookieJar cookieJar, final String domain)
	{
		super(servers, "/swiper/lists", cookieJar, domain);
	}

	/**
	 * Gets the current Song and the total number of songs in the list.
	 */
	public void getCurrent(final Canceller canceller, final String listName, final ResultHandler<JsonViewSongResponse> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/current/name/" + WebUtil.urlEncode(listName), new TypeToken<JsonViewSongResponse>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Gets the next Song and the total number of songs in the list.
	 */
	public void getNext(final Canceller canceller, final String listName, final ResultHandler<JsonViewSongResponse> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/next/name/" + WebUtil.urlEncode(listName), new TypeToken<JsonViewSongResponse>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Gets the previous Song and the total number of songs in the list.
	 */
	public void getPrevious(final Canceller canceller, final String listName, final ResultHandler<JsonViewSongResponse> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/previous/name/" + WebUtil.urlEncode(listName), new TypeToken<JsonViewSongResponse>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Block a song in a regular filter.
	 */
	public void postBlocked(final Canceller canceller, final String listName, final JsonBlocked blocked, final ResultHandler<JsonViewSongResponse> handler, final ErrorHandler errorHandler)
	{
		// Responds with the song data after blocking, as the getters do.
		post(canceller, "/blocked/name/" + WebUtil.urlEncode(listName), blocked, new TypeToken<JsonViewSongResponse>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Remove a song from a regular filter.
	 */
	public void postRemove(final Canceller canceller, final String listName, final PostRemove2 postRemove, final ResultHandler<JsonViewSongResponse> handler, final ErrorHandler errorHandler)
	{
		// Failures reach the caller's error handler.
		post(canceller, "/remove_v2/name/" + WebUtil.urlEncode(listName), postRemove, new TypeToken<JsonViewSongResponse>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Set the current song in a regular filter.
	 */
	public void postCurrent(final Canceller canceller, final String listName, final PostItemKey postItemKey, final ResultHandler<JsonResponse> handler, final ErrorHandler errorHandler)
	{
		// Only a general success response is returned, not a new song.
		post(canceller, "/current_v2/name/" + WebUtil.urlEncode(listName), postItemKey, new TypeToken<JsonResponse>() {}.getType(), handler, errorHandler);
	}
}
