/*
 * Manages named lists under "/profiles/lists": reads a channel's sources, its list and all its
 * lists, posts filtered item queries, and posts additions, deletions, clears, loads and saves.
 * Names are escaped with the inherited encode before going into the path. Each call hands get or
 * post a sub-path, a body where needed and the result type.
 */
package nl.dorritro.profiles.client;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import nl.dorritro.profiles.util.CookieJar;
import nl.dordalix.models.JsonList2;
import nl.dordalix.models.JsonListResponse;
import nl.dordalix.models.JsonListSource;
import nl.dordalix.models.JsonListSourceResponse2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.JsonListFilter2;
import nl.dordalix.models.request.PostLoadList2;
import nl.dordalix.models.request.PostRequest;
import nl.dordalix.models.request.PostSaveList;
import nl.dordalix.models.request.PostStringList;

public class ListsClient extends Client {

    public ListsClient(Servers servers, CookieJar cookieJar, String domain) {
        super(servers, "/profiles/lists", cookieJar, domain);
    }

    public void getSources(Canceller canceller, String channelName, ResultHandler<List<JsonListSource>> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<List<JsonListSource>>() {}.getType();
        get(canceller, "/sources/name/" + encode(channelName), type, resultHandler, errorHandler);
    }

    /**
     * Despite its name this sends a POST, because the JsonListFilter2 filter travels as the
     * request body.
     */
    public void getItems(Canceller canceller, String listname, JsonListFilter2 item, ResultHandler<JsonListSourceResponse2> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonListSourceResponse2>() {}.getType();
        post(canceller, "/items_v2/name/" + encode(listname), item, type, resultHandler, errorHandler);
    }

    public void getList(Canceller canceller, String channelName, ResultHandler<JsonListResponse> listResultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonListResponse>() {}.getType();
        get(canceller, "/list/name/" + encode(channelName), type, listResultHandler, errorHandler);
    }

    public void postAdd(Canceller canceller, String channelName, PostStringList item, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonResponse>() {}.getType();
        post(canceller, "/add_v2/name/" + encode(channelName), item, type, resultHandler, errorHandler);
    }

    /**
     * Load and save carry everything in their body, so their paths have no name segment.
     */
    public void postLoad(Canceller canceller, PostLoadList2 item, ResultHandler<JsonResponse> listResultHandler, ErrorHandler errorHandler) {
        post(canceller, "/load_v2", item, JsonResponse.class, listResultHandler, errorHandler);
    }

    public void postSave(Canceller canceller, PostSaveList item, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/save", item, JsonResponse.class, resultHandler, errorHandler);
    }

    /**
     * The PostStringList body carries the keys to delete from the named list; the overload below
     * builds one from a single key.
     */
    public void postDelete(Canceller canceller, String channelName, PostStringList item, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<JsonResponse>() {}.getType();
        post(canceller, "/delete_v2/name/" + encode(channelName), item, type, resultHandler, errorHandler);
    }

    /**
     * The body is a fresh, empty PostRequest; the list name travels only in the path.
     */
    public void postClear(Canceller canceller, String channelName, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        post(canceller, "/clear/name/" + encode(channelName), new PostRequest(), JsonResponse.class, resultHandler, errorHandler);
    }

    /**
     * Wraps one key in a PostStringList and delegates, so both delete forms reach
     * "/delete_v2/name/".
     */
    public void postDelete(Canceller canceller, String channel, String key, ResultHandler<JsonResponse> resultHandler, ErrorHandler errorHandler) {
        postDelete(canceller, channel, new PostStringList(key), resultHandler, errorHandler);
    }

    /**
     * The List<JsonList2> TypeToken keeps the element type, which a plain class literal cannot
     * express, so Gson can build a list of JsonList2.
     */
    public void getAll(Canceller canceller, String name, ResultHandler<List<JsonList2>> resultHandler, ErrorHandler errorHandler) {
        Type type = new TypeToken<List<JsonList2>>() {}.getType();
        get(canceller, "/all_v2/name/" + encode(name), type, resultHandler, errorHandler);
    }
}
