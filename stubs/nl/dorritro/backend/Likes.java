/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The interests (likes and dislikes) the profiles posted,
 * one per profile and item, with its share level and date, and what a viewer may see of them.
 */
package nl.dorritro.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.models.JsonInterestContainer;
import nl.dordalix.models.JsonItemInterest;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public final class Likes {
    public static final String LIKE = "like";
    public static final String DISLIKE = "dislike";

    public static final class Interest {
        public final String profileKey;
        public final String type;
        public final String itemKey;
        public String kind;
        public JsonShareLevel shareLevel;
        public Date date;

        Interest(String profileKey, String type, String itemKey) {
            this.profileKey = profileKey;
            this.type = type;
            this.itemKey = itemKey;
        }
    }

    private final BackendServer server;
    /** Oldest first. */
    private final List<Interest> interests = new ArrayList<>();

    public Likes(BackendServer server) {
        this.server = server;
    }

    public Interest get(String profileKey, String type, String itemKey) {
        for (Interest interest : interests) {
            if (interest.profileKey.equals(profileKey) && interest.type.equals(type) && interest.itemKey.equals(itemKey)) {
                return interest;
            }
        }
        return null;
    }

    /**
     * Records the kind with the date now. Without a share level the earlier one stays, or the
     * profile's setting for song likes; an anonymous profile shares nothing.
     */
    public Interest put(Account account, String type, String itemKey, String kind, JsonShareLevel shareLevel) {
        Interest interest = get(account.profileKey, type, itemKey);
        if (interest == null) {
            interest = new Interest(account.profileKey, type, itemKey);
            interest.shareLevel = account.settings.getSongLikeShareLevel();
        } else {
            interests.remove(interest);
        }
        interest.kind = kind;
        if (shareLevel != null) {
            interest.shareLevel = shareLevel;
        }
        if (!possibleShareLevels(account).contains(interest.shareLevel)) {
            interest.shareLevel = JsonShareLevel.PRIVATE;
        }
        interest.date = new Date();
        interests.add(interest);
        return interest;
    }

    public void remove(Account account, String type, String itemKey) {
        interests.remove(get(account.profileKey, type, itemKey));
    }

    /** Newest first. */
    public List<Interest> of(String profileKey) {
        List<Interest> list = new ArrayList<>();
        for (Interest interest : interests) {
            if (interest.profileKey.equals(profileKey)) {
                list.add(0, interest);
            }
        }
        return list;
    }

    /** The item keys of one type that the profile gave this kind. */
    public Set<String> keys(String profileKey, String type, String kind) {
        Set<String> keys = new HashSet<>();
        for (Interest interest : interests) {
            if (interest.profileKey.equals(profileKey) && interest.type.equals(type) && interest.kind.equals(kind)) {
                keys.add(interest.itemKey);
            }
        }
        return keys;
    }

    public List<JsonShareLevel> possibleShareLevels(Account account) {
        if (account.anonymous) {
            return new ArrayList<>(Collections.singletonList(JsonShareLevel.PRIVATE));
        }
        // The levels that the app has words for (TextProvider.getShareLevelString).
        return new ArrayList<>(Arrays.asList(JsonShareLevel.PUBLIC, JsonShareLevel.FRIENDS, JsonShareLevel.PRIVATE));
    }

    /** Whether the viewer may see this interest: its own, or shared with the viewer. */
    public boolean visible(Interest interest, Account viewer) {
        if (interest.profileKey.equals(viewer.profileKey)) {
            return true;
        }
        Accounts accounts = server.accounts();
        switch (interest.shareLevel) {
            case PUBLIC:
                return true;
            case FRIENDS_OF_FRIENDS:
                if (accounts.areFriends(interest.profileKey, viewer.profileKey)) {
                    return true;
                }
                for (String friend : accounts.friendsOf(interest.profileKey)) {
                    if (accounts.areFriends(friend, viewer.profileKey)) {
                        return true;
                    }
                }
                return false;
            case FRIENDS:
                return accounts.areFriends(interest.profileKey, viewer.profileKey);
            default:
                return false;
        }
    }

    public JsonItemInterest itemInterest(Interest interest, Account account) {
        return new JsonItemInterest(interest.kind, interest.shareLevel, possibleShareLevels(account),
                server.catalogue().itemID(interest.type, interest.itemKey));
    }

    /** The viewer's friends who like the item and let the viewer see it. */
    public List<JsonProfile> friendLikes(String type, String itemKey, Account viewer) {
        List<JsonProfile> list = new ArrayList<>();
        for (String friendKey : server.accounts().friendsOf(viewer.profileKey)) {
            Account friend = server.accounts().byKey(friendKey);
            Interest interest = get(friendKey, type, itemKey);
            if (friend != null && interest != null && LIKE.equals(interest.kind) && visible(interest, viewer)) {
                list.add(server.accounts().toJsonProfile(friend, viewer));
            }
        }
        return list;
    }

    /** Sets the viewer's interest, liked (true, false or null) and the friends who like it. */
    public void fill(JsonInterestContainer container, String type, String itemKey, Account viewer) {
        Interest interest = get(viewer.profileKey, type, itemKey);
        container.setInterest(interest == null ? null : itemInterest(interest, viewer));
        container.setLiked(interest == null ? null : Boolean.valueOf(LIKE.equals(interest.kind)));
        container.setFriendLikes(friendLikes(type, itemKey, viewer));
    }

    /** The video with the viewer's liked and disliked tracks. */
    public JsonSearchVideo video(Account viewer, Catalogue.Video video) {
        return server.catalogue().searchVideo(video, keys(viewer.profileKey, Catalogue.TRACK, LIKE),
                keys(viewer.profileKey, Catalogue.TRACK, DISLIKE));
    }

    /** The track (with its video) with the viewer's liked and disliked tracks. */
    public JsonSearchTrack track(Account viewer, Catalogue.Track track) {
        return server.catalogue().searchTrack(track, keys(viewer.profileKey, Catalogue.TRACK, LIKE),
                keys(viewer.profileKey, Catalogue.TRACK, DISLIKE));
    }
}
