/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /profiles/interests endpoints: posting, resetting and
 * sharing likes and dislikes, and the likes timeline by day (own likes and the ones friends share).
 * A day is numbered in days since 1970-01-01 in the request's Timezone; the answers' maps are keyed
 * by the negated day, so that the newest day comes first.
 */
package nl.dorritro.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.dordalix.models.JsonInterest;
import nl.dordalix.models.JsonInterests;
import nl.dordalix.models.JsonInterestsAggregation;
import nl.dordalix.models.JsonInterestsAggregations;
import nl.dordalix.models.JsonItemInterest2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostInterest2;
import nl.dordalix.models.request.PostShareLevel2;

public final class InterestRoutes {
    private final BackendServer server;

    public InterestRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("POST", "/profiles/interests/interest_v3", this::interestV3);
        server.route("POST", "/profiles/interests/interest_v4", this::interestV4);
        server.route("POST", "/profiles/interests/reset_v2", this::reset);
        server.route("POST", "/profiles/interests/sharelevel_v2", this::shareLevel);
        server.route("GET", "/profiles/interests/aggregations", call -> aggregations(call, null));
        server.route("GET", "/profiles/interests/aggregations/key/([^/]+)", call -> aggregations(call, call.group(1)));
        server.route("GET", "/profiles/interests/list/key/([^/]+)/start/(-?[0-9]+)/type/([^/]+)", this::list);
    }

    private static void checkItem(Catalogue catalogue, String type, String itemKey) throws ApiError {
        if (!Catalogue.SONG.equals(type) && !Catalogue.RAW_SONG.equals(type) && !Catalogue.TRACK.equals(type)
                && !Catalogue.ARTIST.equals(type)) {
            throw new ApiError(400, "invalidType");
        }
        if (!catalogue.exists(type, itemKey)) {
            throw new ApiError(404, "requestNotFound");
        }
    }

    /**
     * Records a like or dislike; a like of a song or track with a list name also puts it in that
     * list.
     */
    private Likes.Interest post(Call call, Account account) throws ApiError {
        PostInterest2 post = call.body(PostInterest2.class);
        checkItem(server.catalogue(), post.getType(), post.getItemKey());
        if (!Likes.LIKE.equals(post.getKind()) && !Likes.DISLIKE.equals(post.getKind())) {
            throw new ApiError(400, "invalidKind");
        }
        Likes.Interest interest = server.likes().put(account, post.getType(), post.getItemKey(), post.getKind(), post.getShareLevel());
        if (Likes.LIKE.equals(post.getKind()) && post.getListName() != null && !post.getListName().isEmpty()
                && server.catalogue().listType(post.getItemKey()) != null) {
            server.lists().add(account, post.getListName(), Collections.singletonList(post.getItemKey()));
        }
        return interest;
    }

    private Object interestV3(Call call) throws ApiError {
        Account account = call.account();
        return toJson(post(call, account), account, zone(call));
    }

    private Object interestV4(Call call) throws ApiError {
        Account account = call.account();
        Likes.Interest interest = post(call, account);
        return new JsonItemInterest2(interest.kind, interest.shareLevel, server.likes().possibleShareLevels(account), interest.itemKey);
    }

    private Object reset(Call call) throws ApiError {
        Account account = call.account();
        PostInterest2 post = call.body(PostInterest2.class);
        server.likes().remove(account, post.getType(), post.getItemKey());
        return new JsonResponse();
    }

    private Object shareLevel(Call call) throws ApiError {
        Account account = call.account();
        PostShareLevel2 post = call.body(PostShareLevel2.class);
        Likes.Interest interest = server.likes().get(account.profileKey, post.getType(), post.getItemKey());
        if (interest == null) {
            throw new ApiError(404, "requestNotFound");
        }
        if (post.getJsonShareLevel() == null || !server.likes().possibleShareLevels(account).contains(post.getJsonShareLevel())) {
            throw new ApiError(400, "invalidShareLevel");
        }
        interest.shareLevel = post.getJsonShareLevel();
        return server.likes().itemInterest(interest, account);
    }

    /**
     * Per day, per profile and item type: how many likes the viewer may see and the last one. Of
     * the viewer and its friends, or of the one profile given.
     */
    private Object aggregations(Call call, String profileKey) throws ApiError {
        Account viewer = call.account();
        ZoneId zone = zone(call);
        List<String> profileKeys = new ArrayList<>();
        if (profileKey == null) {
            profileKeys.add(viewer.profileKey);
            profileKeys.addAll(server.accounts().friendsOf(viewer.profileKey));
        } else if (server.accounts().byKey(profileKey) != null) {
            profileKeys.add(profileKey);
        } else {
            throw new ApiError(404, "requestNotFound");
        }
        // day → profile and type → the likes, newest first
        Map<Long, Map<String, List<Likes.Interest>>> days = new TreeMap<>();
        for (String key : profileKeys) {
            for (Likes.Interest interest : server.likes().of(key)) {
                if (!Likes.LIKE.equals(interest.kind) || !server.likes().visible(interest, viewer)) {
                    continue;
                }
                Map<String, List<Likes.Interest>> groups = days.computeIfAbsent(-day(interest.date, zone), d -> new LinkedHashMap<>());
                groups.computeIfAbsent(key + "\n" + interest.type, g -> new ArrayList<>()).add(interest);
            }
        }
        TreeMap<Long, List<JsonInterestsAggregation>> map = new TreeMap<>();
        for (Map.Entry<Long, Map<String, List<Likes.Interest>>> day : days.entrySet()) {
            List<JsonInterestsAggregation> list = new ArrayList<>();
            for (List<Likes.Interest> group : day.getValue().values()) {
                list.add(new JsonInterestsAggregation(group.size(), toJson(group.get(0), viewer, zone)));
            }
            list.sort(JsonInterestsAggregation.COMPARATOR);
            map.put(day.getKey(), list);
        }
        JsonInterestsAggregations aggregations = new JsonInterestsAggregations();
        aggregations.setToday(startOfDay(LocalDate.now(zone), zone));
        aggregations.setMap(map);
        return aggregations;
    }

    /** The likes of one type that the profile made on that day, as far as the viewer may see them. */
    private Object list(Call call) throws ApiError {
        Account viewer = call.account();
        ZoneId zone = zone(call);
        Account account = server.accounts().byKey(call.group(1));
        if (account == null) {
            throw new ApiError(404, "requestNotFound");
        }
        long day = Long.parseLong(call.group(2));
        String type = call.group(3);
        List<JsonInterest> list = new ArrayList<>();
        for (Likes.Interest interest : server.likes().of(account.profileKey)) {
            if (Likes.LIKE.equals(interest.kind) && interest.type.equals(type) && day(interest.date, zone) == day
                    && server.likes().visible(interest, viewer)) {
                list.add(toJson(interest, viewer, zone));
            }
        }
        JsonInterests interests = new JsonInterests(server.accounts().toJsonProfile(account, viewer),
                startOfDay(LocalDate.now(zone), zone));
        if (!list.isEmpty()) {
            interests.getMap().put(-day, list);
        }
        return interests;
    }

    private JsonInterest toJson(Likes.Interest interest, Account viewer, ZoneId zone) {
        Account owner = server.accounts().byKey(interest.profileKey);
        JsonInterest json = new JsonInterest(server.accounts().toJsonProfile(owner, viewer), interest.date,
                startOfDay(LocalDate.ofEpochDay(day(interest.date, zone)), zone), interest.kind);
        server.catalogue().attach(json, interest.type, interest.itemKey);
        return json;
    }

    private static ZoneId zone(Call call) {
        try {
            return ZoneId.of(call.header("Timezone"));
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    private static long day(Date date, ZoneId zone) {
        return date.toInstant().atZone(zone).toLocalDate().toEpochDay();
    }

    private static Date startOfDay(LocalDate day, ZoneId zone) {
        return Date.from(day.atStartOfDay(zone).toInstant());
    }
}
