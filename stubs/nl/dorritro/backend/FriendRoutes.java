/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /profiles/friends endpoints: suggestions and real
 * friend requests between the profiles in memory.
 */
package nl.dorritro.backend;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.models.JsonCreatedResponse;
import nl.dordalix.models.JsonProfile;
import nl.dordalix.models.JsonProfilesResponse;
import nl.dordalix.models.request.PostFriendInvite2;

public final class FriendRoutes {
    private final BackendServer server;
    private final Accounts accounts;

    public FriendRoutes(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    public void register() {
        server.route("GET", "/profiles/friends/suggestions", this::suggestions);
        server.route("POST", "/profiles/friends/invite_v2", this::invite);
        server.route("POST", "/profiles/friends/accept_v2", this::accept);
        server.route("POST", "/profiles/friends/ignore_v2", this::ignore);
    }

    /** The other profiles that are not friends yet (anonymous ones have no friends part). */
    private Object suggestions(Call call) throws ApiError {
        Account account = call.account();
        List<JsonProfile> profiles = new ArrayList<>();
        for (Account other : accounts.all()) {
            if (other != account && !other.anonymous && !account.friendKeys.contains(other.profileKey)) {
                profiles.add(accounts.toJsonProfile(other, account));
            }
        }
        return new JsonProfilesResponse(profiles);
    }

    /** A friend request: it shows among the other profile's invites. */
    private Object invite(Call call) throws ApiError {
        Account account = call.account();
        Account other = other(call);
        if (other == account) {
            throw new ApiError(400, "invalidProfileID");
        }
        if (!account.friendKeys.contains(other.profileKey)) {
            other.inviteKeys.add(account.profileKey);
        }
        return new JsonCreatedResponse(other.profileID, other.profileKey);
    }

    /** Accepts the other profile's request: both are friends and the request is gone. */
    private Object accept(Call call) throws ApiError {
        Account account = call.account();
        Account other = other(call);
        if (!account.inviteKeys.contains(other.profileKey) && !account.friendKeys.contains(other.profileKey)) {
            throw new ApiError(404, "requestNotFound");
        }
        account.inviteKeys.remove(other.profileKey);
        other.inviteKeys.remove(account.profileKey);
        account.friendKeys.add(other.profileKey);
        other.friendKeys.add(account.profileKey);
        return new JsonCreatedResponse(other.profileID, other.profileKey);
    }

    /** Removes the other profile's request. */
    private Object ignore(Call call) throws ApiError {
        Account account = call.account();
        Account other = other(call);
        account.inviteKeys.remove(other.profileKey);
        return new JsonCreatedResponse(other.profileID, other.profileKey);
    }

    private Account other(Call call) throws ApiError {
        PostFriendInvite2 post = call.body(PostFriendInvite2.class);
        Account other = post == null ? null : accounts.byKey(post.getProfileKey());
        if (other == null) {
            throw new ApiError(404, "requestNotFound");
        }
        return other;
    }
}
