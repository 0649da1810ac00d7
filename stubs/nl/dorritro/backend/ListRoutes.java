/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /profiles/lists endpoints: a profile's list (e.g.
 * "mainPlaylist"), adding, deleting, clearing, saving and loading it, and the sources that songs
 * can be added from, step by step: 1 own likes by age (DATE_RANGE), 2 friends' likes (FRIENDS),
 * 3 radio stations (RADIOSTATIONS).
 */
package nl.dorritro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nl.dordalix.Selectable;
import nl.dordalix.models.JsonListItem;
import nl.dordalix.models.JsonListResponse;
import nl.dordalix.models.JsonListSource;
import nl.dordalix.models.JsonListSourceItem2;
import nl.dordalix.models.JsonListSourceResponse2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.JsonListFilter2;
import nl.dordalix.models.request.PostLoadList2;
import nl.dordalix.models.request.PostSaveList;
import nl.dordalix.models.request.PostStringList;

public final class ListRoutes {
    private static final Gson GSON = new Gson();
    private static final int LIKES = 1;
    private static final int FRIENDS = 2;
    private static final int RADIOSTATIONS = 3;
    /** The age choices of the likes source, in days. */
    private static final long[] AGES = {7, 30, 365, 36500};
    private static final String[] AGE_TITLES = {"Last week", "Last month", "Last year", "All time"};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final BackendServer server;

    public ListRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/profiles/lists/list/name/([^/]+)", this::list);
        server.route("POST", "/profiles/lists/add_v2/name/([^/]+)", this::add);
        server.route("POST", "/profiles/lists/delete_v2/name/([^/]+)", this::delete);
        server.route("POST", "/profiles/lists/clear/name/([^/]+)", this::clear);
        server.route("POST", "/profiles/lists/save", this::save);
        server.route("GET", "/profiles/lists/all_v2/name/([^/]+)", call -> server.lists().saved(call.account(), call.group(1)));
        server.route("POST", "/profiles/lists/load_v2", this::load);
        server.route("GET", "/profiles/lists/sources/name/([^/]+)", this::sources);
        server.route("POST", "/profiles/lists/items_v2/name/([^/]+)", this::items);
    }

    private Object list(Call call) throws ApiError {
        Account account = call.account();
        List<JsonListItem> items = new ArrayList<>();
        for (String key : server.lists().keys(account, call.group(1))) {
            JsonListItem item = new JsonListItem();
            server.lists().fillItem(item, account, key, false);
            items.add(item);
        }
        return new JsonListResponse(items);
    }

    private Object add(Call call) throws ApiError {
        Account account = call.account();
        server.lists().add(account, call.group(1), call.body(PostStringList.class).getList());
        return new JsonResponse();
    }

    private Object delete(Call call) throws ApiError {
        Account account = call.account();
        server.lists().delete(account, call.group(1), call.body(PostStringList.class).getList());
        return new JsonResponse();
    }

    private Object clear(Call call) throws ApiError {
        server.lists().clear(call.account(), call.group(1));
        return new JsonResponse();
    }

    private Object save(Call call) throws ApiError {
        Account account = call.account();
        PostSaveList post = call.body(PostSaveList.class);
        if (post.getName() == null || post.getName().trim().isEmpty()) {
            throw new ApiError(400, "invalidName");
        }
        server.lists().save(account, post.getSrc(), post.getType(), post.getName().trim());
        return new JsonResponse();
    }

    private Object load(Call call) throws ApiError {
        Account account = call.account();
        PostLoadList2 post = call.body(PostLoadList2.class);
        server.lists().load(account, post.getSrc(), post.getListKey(), post.getDst());
        return new JsonResponse();
    }

    private static JsonListSource source(int id, String name, String subTitle, String iconName, Selectable next) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("subTitle", subTitle);
        json.addProperty("iconName", iconName);
        json.addProperty("nextSelectable", next.name());
        return GSON.fromJson(json, JsonListSource.class);
    }

    private Object sources(Call call) throws ApiError {
        call.account();
        List<JsonListSource> sources = new ArrayList<>();
        sources.add(source(LIKES, "Liked songs", "Songs and tracks you liked", "likes", Selectable.DATE_RANGE));
        sources.add(source(FRIENDS, "Friends' likes", "Songs and tracks your friends like", "friendLikes", Selectable.FRIENDS));
        sources.add(source(RADIOSTATIONS, "Radio stations", "Songs the radio stations play", "radios", Selectable.RADIOSTATIONS));
        return sources;
    }

    /** The songs and tracks the profile likes (newest first) that the viewer may see, liked at or after since. */
    private List<String> likedKeys(Account viewer, String profileKey, long since) {
        List<String> keys = new ArrayList<>();
        for (Likes.Interest interest : server.likes().of(profileKey)) {
            if (Likes.LIKE.equals(interest.kind) && server.catalogue().listType(interest.itemKey) != null
                    && interest.date.getTime() >= since && server.likes().visible(interest, viewer)) {
                keys.add(interest.itemKey);
            }
        }
        return keys;
    }

    /**
     * One step of a source: the choices of the next step, or (with every choice made) the keys of
     * the songs and tracks.
     */
    private Object items(Call call) throws ApiError {
        Account account = call.account();
        JsonListFilter2 filter = call.body(JsonListFilter2.class);
        JsonListSourceResponse2 response = new JsonListSourceResponse2();
        List<JsonListSourceItem2> items = new ArrayList<>();
        Collection<String> keys = new LinkedHashSet<>();
        long now = System.currentTimeMillis();
        boolean choices = true;
        if (filter.getSourceID() == LIKES) {
            if (filter.getMaxAge() == null) {
                response.setSelectable(Selectable.DATE_RANGE);
                for (int i = 0; i < AGES.length; i++) {
                    int count = likedKeys(account, account.profileKey, now - AGES[i] * DAY_MS).size();
                    items.add(new JsonListSourceItem2(Long.toString(AGES[i]), count, AGE_TITLES[i], "time", ""));
                }
            } else {
                choices = false;
                keys.addAll(likedKeys(account, account.profileKey, now - filter.getMaxAge() * DAY_MS));
            }
        } else if (filter.getSourceID() == FRIENDS) {
            if (filter.getFriendKeys() == null || filter.getFriendKeys().isEmpty()) {
                response.setSelectable(Selectable.FRIENDS);
                for (String friendKey : server.accounts().friendsOf(account.profileKey)) {
                    Account friend = server.accounts().byKey(friendKey);
                    items.add(new JsonListSourceItem2(friendKey, likedKeys(account, friendKey, 0).size(),
                            friend.name == null ? "" : friend.name, "", ""));
                }
            } else {
                choices = false;
                for (String friendKey : filter.getFriendKeys()) {
                    if (server.accounts().areFriends(account.profileKey, friendKey)) {
                        keys.addAll(likedKeys(account, friendKey, 0));
                    }
                }
            }
        } else if (filter.getSourceID() == RADIOSTATIONS) {
            if (filter.getRadiostationKeys() == null || filter.getRadiostationKeys().isEmpty()) {
                response.setSelectable(Selectable.RADIOSTATIONS);
                for (Catalogue.Station station : server.catalogue().stations()) {
                    items.add(new JsonListSourceItem2(station.key, station.songs.size(), station.name, station.iconName, ""));
                }
            } else {
                choices = false;
                for (String stationKey : filter.getRadiostationKeys()) {
                    Catalogue.Station station = server.catalogue().station(stationKey);
                    if (station != null) {
                        keys.addAll(station.songs);
                    }
                }
            }
        } else {
            throw new ApiError(404, "requestNotFound");
        }
        if (choices) {
            response.setItems(items);
            return response;
        }
        Set<String> unrated = new HashSet<>();
        for (String key : keys) {
            if (server.likes().get(account.profileKey, server.catalogue().listType(key), key) == null) {
                unrated.add(key);
            }
        }
        response.setSelectionComplete(true);
        response.setItemKeys(new ArrayList<>(keys));
        response.setUnratedItemKeys(unrated);
        return response;
    }
}
