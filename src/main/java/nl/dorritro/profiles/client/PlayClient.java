/*
 * Handles per-channel playback under "/profiles/play": gets the current, next and previous item,
 * posts blocked, remove and current changes, and fetches a single item or a batch. Every channel
 * name and key placed in a path is URL-encoded. Results are read as JsonItemResponse, except in
 * postCurrent and postItems.
 */
package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.models.JsonItemResponse;
import nl.dordalix.models.JsonItemsResponse;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostItem;
import nl.dordalix.models.request.PostRemove;
import nl.dordalix.models.request.PostStringList;

public class PlayClient extends Client {

    public PlayClient(Servers servers, CookieJar jar, String domain) {
        super(servers, "/profiles/play", jar, domain);
    }

    /**
     * This TypeToken names a plain class, so it resolves to the same Type as
     * JsonItemResponse.class; the other methods here repeat the pattern.
     */
    public void getCurrent(Canceller canceller, String channel, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        get(canceller, "/current/name/" + WebUtil.urlEncode(channel), type, resultHandler, errorHandler);
    }

    public void getNext(Canceller canceller, String channel, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        get(canceller, "/next/name/" + WebUtil.urlEncode(channel), type, resultHandler, errorHandler);
    }

    public void getPrevious(Canceller canceller, String channel, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        get(canceller, "/previous/name/" + WebUtil.urlEncode(channel), type, resultHandler, errorHandler);
    }

    /**
     * Blocking and removal post their body to the channel's path and are read back as the same
     * JsonItemResponse as the reads.
     */
    public void postBlocked(Canceller canceller, String channelname, JsonBlocked item, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        post(canceller, "/blocked/name/" + WebUtil.urlEncode(channelname), item, type, resultHandler, errorHandler);
    }

    public void postRemove(Canceller canceller, String channelname, PostRemove item, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        post(canceller, "/remove/name/" + WebUtil.urlEncode(channelname), item, type, resultHandler, errorHandler);
    }

    public void postCurrent(Canceller canceller, String channelname, PostItem item, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonResponse>() {
        }.getType();
        post(canceller, "/current/name/" + WebUtil.urlEncode(channelname), item, type, resultHandler, errorHandler);
    }

    /**
     * This path has no channel segment: the PostStringList body carries the keys, and the reply is
     * read as the multi-item JsonItemsResponse.
     */
    public void postItems(Canceller canceller, PostStringList item, ResultHandler<JsonItemsResponse> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/items_v2", item, JsonItemsResponse.class, resultHandler, errorHandler);
    }

    public void getItem(Canceller canceller, String key, ResultHandler<JsonItemResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonItemResponse>() {
        }.getType();
        get(canceller, "/item/key/" + WebUtil.urlEncode(key), type, resultHandler, errorHandler);
    }
}
