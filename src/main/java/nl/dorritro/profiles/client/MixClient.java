/*
 * Drives a channel's video mix: reads the archive, the current video, a track and the filter, and
 * posts current, previous, next, skip and blocked changes. Each method hands the inherited get or
 * post a sub-path, an optional body and the result type. The navigation and blocked calls, and the
 * video and skip reads, are all read back as JsonCurrentVideo.
 */
package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.JsonVideoArchiveItem;
import nl.dordalix.models.mix.JsonCurrentVideo;
import nl.dordalix.models.mix.JsonMixFilter;
import nl.dordalix.models.mix.JsonSearchTrackResponse;
import nl.dordalix.models.mix.request.PostMixFilter;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostCurrentVideo;

/**
 * Mix endpoints under "/mix". Channel names are escaped with WebUtil.urlEncode, as in the other
 * clients.
 */
public class MixClient extends Client {

    public MixClient(Servers servers, CookieJar cookieJar, String domain) {
        super(servers, "/mix", cookieJar, domain);
    }

    /**
     * The archive is a JSON list, so a TypeToken carries List<JsonVideoArchiveItem> where a class
     * literal would lose the element type.
     */
    public void getArchive(Canceller canceller, ResultHandler<List<JsonVideoArchiveItem>> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<List<JsonVideoArchiveItem>>() {}.getType();
        get(canceller, "/archive", type, resultHandler, errorHandler);
    }

    public void getVideo(Canceller canceller, String channelName, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/video/name/" + WebUtil.urlEncode(channelName), JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    /**
     * Both the key and the list name are encoded, giving "/track/key/<key>/list/<channel>".
     */
    public void getTrack(Canceller canceller, String key, String channelname, ResultHandler<JsonSearchTrackResponse> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/track/key/" + WebUtil.urlEncode(key) + "/list/" + WebUtil.urlEncode(channelname), JsonSearchTrackResponse.class, resultHandler, errorHandler);
    }

    /**
     * Unlike previous, next and skip, no channel name goes into this path.
     */
    public void postCurrent(Canceller canceller, PostCurrentVideo item, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/current", item, JsonResponse.class, resultHandler, errorHandler);
    }

    /**
     * Previous, next and skip share one pattern: channel name in the path, PostCurrentVideo as the
     * body, JsonCurrentVideo as the result.
     */
    public void postPrevious(Canceller canceller, String channelName, PostCurrentVideo item, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/previous/name/" + WebUtil.urlEncode(channelName), item, JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    public void postNext(Canceller canceller, String channelName, PostCurrentVideo item, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/next/name/" + WebUtil.urlEncode(channelName), item, JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    /**
     * Same "/skip/name/" path as postSkip, but sent as a GET with no body.
     */
    public void getSkip(Canceller canceller, String channelname, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/skip/name/" + WebUtil.urlEncode(channelname), JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    public void postSkip(Canceller canceller, String channelName, PostCurrentVideo item, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/skip/name/" + WebUtil.urlEncode(channelName), item, JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    /**
     * Posts the JsonBlocked body to the channel's blocked path and, like the navigation calls,
     * reads the answer as JsonCurrentVideo.
     */
    public void postBlocked(Canceller canceller, String channelname, JsonBlocked item, ResultHandler<JsonCurrentVideo> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/blocked/name/" + WebUtil.urlEncode(channelname), item, JsonCurrentVideo.class, resultHandler, errorHandler);
    }

    /**
     * The "/filter" path serves both reading, as JsonMixFilter, and writing through postFilter
     * with a PostMixFilter body.
     */
    public void getFilter(Canceller canceller, ResultHandler<JsonMixFilter> resultHandler, ErrorHandler errorHandler) {
        get(canceller, "/filter", JsonMixFilter.class, resultHandler, errorHandler);
    }

    public void postFilter(Canceller canceller, PostMixFilter filter, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/filter", filter, JsonResponse.class, resultHandler, errorHandler);
    }

}
