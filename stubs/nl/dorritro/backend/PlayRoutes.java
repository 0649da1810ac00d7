/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /profiles/play endpoints: playing a list (e.g.
 * "mainPlaylist") item by item, one item by key, and the items of a list of keys.
 */
package nl.dorritro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.models.JsonItem;
import nl.dordalix.models.JsonItemResponse;
import nl.dordalix.models.JsonItemsResponse;
import nl.dordalix.models.request.PostRemove;
import nl.dordalix.models.request.PostStringList;

public final class PlayRoutes {
    private static final Gson GSON = new Gson();

    private final BackendServer server;

    public PlayRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/profiles/play/current/name/([^/]+)", call -> move(call, 0));
        server.route("GET", "/profiles/play/next/name/([^/]+)", call -> move(call, 1));
        server.route("GET", "/profiles/play/previous/name/([^/]+)", call -> move(call, -1));
        // A video that can't be played: the list goes on with the next item.
        server.route("POST", "/profiles/play/blocked/name/([^/]+)", call -> move(call, 1));
        server.route("POST", "/profiles/play/remove/name/([^/]+)", this::remove);
        server.route("GET", "/profiles/play/item/key/([^/]+)", this::item);
        server.route("POST", "/profiles/play/items_v2", this::items);
    }

    /**
     * The answer for one key: its song or track as the viewer sees it, with the track that plays a
     * song; an empty item for no key.
     */
    private JsonItemResponse itemResponse(Account account, String key) {
        JsonItem item = new JsonItem();
        if (key != null) {
            server.lists().fillItem(item, account, key, true);
        }
        JsonObject json = new JsonObject();
        json.add("item", GSON.toJsonTree(item));
        return GSON.fromJson(json, JsonItemResponse.class);
    }

    private Object move(Call call, int delta) throws ApiError {
        Account account = call.account();
        return itemResponse(account, server.lists().move(account, call.group(1), delta));
    }

    /** Takes out the items that play the track; the answer is the item now current. */
    private Object remove(Call call) throws ApiError {
        Account account = call.account();
        String name = call.group(1);
        server.lists().removeTrack(account, name, call.body(PostRemove.class).getItemID());
        return itemResponse(account, server.lists().currentKey(account, name));
    }

    private Object item(Call call) throws ApiError {
        Account account = call.account();
        String key = call.group(1);
        if (server.catalogue().listType(key) == null) {
            throw new ApiError(404, "requestNotFound");
        }
        return itemResponse(account, key);
    }

    /** One item (song or track) per known key, in the order of the keys. */
    private Object items(Call call) throws ApiError {
        Account account = call.account();
        List<JsonItem> items = new ArrayList<>();
        for (String key : call.body(PostStringList.class).getList()) {
            JsonItem item = new JsonItem();
            if (server.lists().fillItem(item, account, key, false)) {
                items.add(item);
            }
        }
        return new JsonItemsResponse(items);
    }
}
