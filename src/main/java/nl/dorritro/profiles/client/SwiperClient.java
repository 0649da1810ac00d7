package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonRevert;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostRevert2;
import nl.dordalix.models.swiper.JsonFilterGroup;
import nl.dordalix.models.swiper.JsonFilterGroupDetails2;
import nl.dordalix.models.swiper.JsonSearchFilter;
import nl.dordalix.models.swiper.JsonSearchFilter2;

/**
 * Client for the swiper endpoints under the "/swiper" prefix.
 */
public class SwiperClient extends Client
{
	public SwiperClient(final Servers servers, final CookieJar cookieJar, final String domain)
	{
		super(servers, "/swiper", cookieJar, domain);
	}

	/**
	 * Gets the songs that are designed to have a music video or to otherwise be displayed independently.
	 */
	public void getJsonViewSongs(final Canceller canceller, final ResultHandler<List<JsonViewSong>> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/videos", new TypeToken<List<JsonViewSong>>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Gets the current search filter of a filter group.
	 */
	public void getSearchfilter(final Canceller canceller, final int groupNo, final ResultHandler<JsonSearchFilter> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/searchfilter/group/" + groupNo, JsonSearchFilter.class, handler, errorHandler);
	}

	/**
	 * Gets the details of a filter group.
	 */
	public void getFiltergroupDetails(final Canceller canceller, final int groupNo, final ResultHandler<JsonFilterGroupDetails2> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/filtergroup_v2/group/" + groupNo, JsonFilterGroupDetails2.class, handler, errorHandler);
	}

	/**
	 * Lists all filter groups that exist on the server.
	 */
	public void getFiltergroups(final Canceller canceller, final ResultHandler<List<JsonFilterGroup>> handler, final ErrorHandler errorHandler, final SharedDependency readDependency)
	{
		get(canceller, "/filtergroups", new TypeToken<List<JsonFilterGroup>>() {}.getType(), handler, errorHandler, readDependency, null);
	}

	/**
	 * Gets the JsonViewSong with a given ID. If it is not available, it is retried using other servers.
	 */
	public void getSong(final Canceller canceller, final String itemKey, final ResultHandler<JsonViewSong> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/song/key/" + WebUtil.urlEncode(itemKey), JsonViewSong.class, handler, errorHandler);
	}

	/**
	 * Gets the JsonViewSong with a given ID. If it is not available, it is retried using other servers. Also check that the song is contained in the given list.
	 */
	public void getSong(final Canceller canceller, final String itemKey, final String listName, final ResultHandler<JsonViewSong> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/song/key/" + WebUtil.urlEncode(itemKey) + "/list/" + WebUtil.urlEncode(listName), JsonViewSong.class, handler, errorHandler);
	}

	/**
	 * Reverts a previous action; failures reach the caller's error handler.
	 */
	public void postRevert(final Canceller canceller, final PostRevert2 postRevert, final ResultHandler<JsonRevert> handler, final ErrorHandler errorHandler)
	{
		post(canceller, "/revert_v2", postRevert, JsonRevert.class, handler, errorHandler);
	}

	/**
	 * Adds a filter to the current search filter.
	 */
	public Cancellable postSearchfilter(final Canceller canceller, final int groupNo, final JsonSearchFilter2 searchFilter2, final ResultHandler<JsonSearchFilter2> handler, final ErrorHandler errorHandler, final SharedDependency writeDependency)
	{
		// Returns the request so it can be cancelled; it only writes the dependency, so the read
		// of filter groups waits until this post finishes.
		return post(canceller, "/searchfilter_v2/group/" + groupNo, searchFilter2, JsonSearchFilter2.class, handler, errorHandler, null, writeDependency);
	}

	/**
	 * Blocks a song from being shown again. Responds with a new list.
	 */
	public void postBlocked(final Canceller canceller, final JsonBlocked blocked, final ResultHandler<List<JsonViewSong>> handler, final ErrorHandler errorHandler)
	{
		// A TypeToken is needed because a generic list type cannot be named as a Class.
		post(canceller, "/blocked", blocked, new TypeToken<List<JsonViewSong>>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Handles a search query.
	 */
	public void search(final Canceller canceller, final String query, final int from, final ResultHandler<List<JsonViewSong>> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/search/query/" + WebUtil.urlEncode(query) + "/page/" + from, new TypeToken<List<JsonViewSong>>() {}.getType(), handler, errorHandler);
	}

	/**
	 * Returns view data for an artist.
	 */
	public void getArtist(final Canceller canceller, final String itemKey, final ResultHandler<JsonViewArtist> handler, final ErrorHandler errorHandler)
	{
		get(canceller, "/artist/key/" + WebUtil.urlEncode(itemKey), JsonViewArtist.class, handler, errorHandler);
	}
}
