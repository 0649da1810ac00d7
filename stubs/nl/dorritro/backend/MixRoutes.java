/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. The /mix endpoints: the profile's current mix video of a
 * channel, moving through the videos, the archive, the tag filter and one track's details.
 */
package nl.dorritro.backend;

import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.mix.JsonSearchTrackResponse;
import nl.dordalix.models.mix.request.PostMixFilter;
import nl.dordalix.models.request.JsonBlocked;
import nl.dordalix.models.request.PostCurrentVideo;

public final class MixRoutes {
    private final BackendServer server;

    public MixRoutes(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/mix/video/name/([^/]+)", call -> server.mixes().video(call.account(), call.group(1)));
        server.route("POST", "/mix/next/name/([^/]+)", call -> move(call, 1));
        server.route("POST", "/mix/previous/name/([^/]+)", call -> move(call, -1));
        server.route("GET", "/mix/skip/name/([^/]+)", call -> server.mixes().move(call.account(), call.group(1), null, 0, 1));
        server.route("POST", "/mix/skip/name/([^/]+)", call -> move(call, 1));
        server.route("POST", "/mix/blocked/name/([^/]+)", this::blocked);
        server.route("POST", "/mix/current", this::current);
        server.route("GET", "/mix/archive", call -> server.mixes().archive(call.account()));
        server.route("GET", "/mix/filter", call -> server.mixes().filter(call.account()));
        server.route("POST", "/mix/filter", this::setFilter);
        server.route("GET", "/mix/track/key/([^/]+)/list/([^/]+)", this::track);
    }

    private Object move(Call call, int direction) throws ApiError {
        Account account = call.account();
        PostCurrentVideo post = call.body(PostCurrentVideo.class);
        return server.mixes().move(account, call.group(1), post.getCurrentVideo(), post.getPosition(), direction);
    }

    private Object blocked(Call call) throws ApiError {
        Account account = call.account();
        JsonBlocked blocked = call.body(JsonBlocked.class);
        return server.mixes().blocked(account, call.group(1), blocked.getVideoID());
    }

    private Object current(Call call) throws ApiError {
        Account account = call.account();
        PostCurrentVideo post = call.body(PostCurrentVideo.class);
        server.mixes().setCurrent(account, post.getCurrentVideo(), post.getPosition());
        return new JsonResponse();
    }

    private Object setFilter(Call call) throws ApiError {
        Account account = call.account();
        server.mixes().setFilter(account, call.body(PostMixFilter.class).getDisabledTags());
        return new JsonResponse();
    }

    /** The track with its video, the viewer's interest, the friends who like it, and whether it is in the list. */
    private Object track(Call call) throws ApiError {
        Account account = call.account();
        String key = call.group(1);
        Catalogue.Track track = server.catalogue().track(key);
        if (track == null) {
            throw new ApiError(404, "requestNotFound");
        }
        JsonSearchTrackResponse response = new JsonSearchTrackResponse(server.likes().track(account, track), null, null);
        server.likes().fill(response, Catalogue.TRACK, key, account);
        response.setInPlaylist(server.lists().contains(account, call.group(2), key));
        return response;
    }
}
