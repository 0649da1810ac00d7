/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. Each profile's mix: the current video and position, the
 * videos it blocked, the tags its filter disables, and the archive of the videos that were current.
 */
package nl.dorritro.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import nl.dordalix.models.JsonVideoArchiveItem;
import nl.dordalix.models.mix.JsonCurrentVideo;
import nl.dordalix.models.mix.JsonMixFilter;
import nl.dordalix.models.mix.JsonSearchTag;

public final class Mixes {
    private static final class Played {
        Date date;
        int position;
    }

    private static final class State {
        String current;
        int position;
        final Set<String> blocked = new HashSet<>();
        final Set<String> disabledTags = new HashSet<>();
        /** youtubeID → when it last became current and the position reached. */
        final Map<String, Played> archive = new LinkedHashMap<>();
    }

    private final BackendServer server;
    private final Map<String, State> states = new HashMap<>();

    public Mixes(BackendServer server) {
        this.server = server;
    }

    private State state(Account account) {
        return states.computeIfAbsent(account.profileKey, key -> new State());
    }

    /** Not blocked and without a disabled tag. */
    private boolean allowed(State state, Catalogue.Video video) {
        if (state.blocked.contains(video.youtubeID)) {
            return false;
        }
        for (Catalogue.Tag tag : video.tags) {
            if (state.disabledTags.contains(tag.tagKey)) {
                return false;
            }
        }
        return true;
    }

    private Catalogue.Video current(State state) {
        return state.current == null ? null : server.catalogue().video(state.current);
    }

    /** The next allowed video of the channel after (direction 1) or before (-1) the given one. */
    private Catalogue.Video step(State state, String channel, Catalogue.Video from, int direction) {
        List<Catalogue.Video> videos = server.catalogue().videos(channel);
        int n = videos.size();
        int start = videos.indexOf(from);
        if (start < 0) {
            start = direction > 0 ? -1 : 0;
        }
        for (int i = 1; i <= n; i++) {
            Catalogue.Video video = videos.get(((start + direction * i) % n + n) % n);
            if (allowed(state, video)) {
                return video;
            }
        }
        return null;
    }

    private void makeCurrent(State state, Catalogue.Video video, int position) {
        state.current = video == null ? null : video.youtubeID;
        state.position = position;
        if (video != null) {
            Played played = new Played();
            played.date = new Date();
            played.position = position;
            state.archive.remove(video.youtubeID);
            state.archive.put(video.youtubeID, played);
        }
    }

    private void savePosition(State state, String youtubeID, int position) {
        if (youtubeID == null) {
            return;
        }
        if (youtubeID.equals(state.current)) {
            state.position = position;
        }
        Played played = state.archive.get(youtubeID);
        if (played != null) {
            played.position = position;
        }
    }

    private JsonCurrentVideo answer(Account account, State state) {
        Catalogue.Video video = current(state);
        if (video == null) {
            return new JsonCurrentVideo(null, 0);
        }
        return new JsonCurrentVideo(server.likes().video(account, video), state.position);
    }

    /** The current video of the channel; if it isn't allowed (or there is none) the next one. */
    public JsonCurrentVideo video(Account account, String channel) {
        State state = state(account);
        Catalogue.Video video = current(state);
        if (video == null || !video.channel.equals(channel) || !allowed(state, video)) {
            makeCurrent(state, step(state, channel, video, 1), 0);
        }
        return answer(account, state);
    }

    /**
     * Saves the position of the posted video (if given), then moves to the next (1) or previous
     * (-1) allowed video of the channel.
     */
    public JsonCurrentVideo move(Account account, String channel, String youtubeID, int position, int direction) {
        State state = state(account);
        savePosition(state, youtubeID, position);
        makeCurrent(state, step(state, channel, current(state), direction), 0);
        return answer(account, state);
    }

    /** Blocks the video for this profile; the answer is the current video after that. */
    public JsonCurrentVideo blocked(Account account, String channel, String youtubeID) {
        state(account).blocked.add(youtubeID);
        return video(account, channel);
    }

    /** Stores the position; another video becomes the current one. */
    public void setCurrent(Account account, String youtubeID, int position) throws ApiError {
        Catalogue.Video video = youtubeID == null ? null : server.catalogue().video(youtubeID);
        if (video == null) {
            throw new ApiError(404, "requestNotFound");
        }
        State state = state(account);
        if (youtubeID.equals(state.current)) {
            savePosition(state, youtubeID, position);
        } else {
            makeCurrent(state, video, position);
        }
    }

    /** Newest first: the track reached in each video, when and where, and the tags now disabled. */
    public List<JsonVideoArchiveItem> archive(Account account) {
        State state = state(account);
        List<JsonVideoArchiveItem> list = new ArrayList<>();
        for (Map.Entry<String, Played> entry : state.archive.entrySet()) {
            Catalogue.Video video = server.catalogue().video(entry.getKey());
            Played played = entry.getValue();
            Catalogue.Track track = server.catalogue().trackAt(video, played.position / 1000);
            if (track == null) {
                continue;
            }
            List<JsonSearchTag> disabled = new ArrayList<>();
            for (JsonSearchTag tag : server.catalogue().tags(video)) {
                if (state.disabledTags.contains(tag.getTagKey())) {
                    disabled.add(tag);
                }
            }
            list.add(new JsonVideoArchiveItem(server.likes().track(account, track), played.date, played.position, disabled));
        }
        Collections.reverse(list);
        return list;
    }

    /** All tags of the videos, by name, and the ones this profile disabled. */
    public JsonMixFilter filter(Account account) {
        Map<String, JsonSearchTag> tags = new TreeMap<>();
        for (Catalogue.Video video : server.catalogue().videos()) {
            for (JsonSearchTag tag : server.catalogue().tags(video)) {
                tags.put(tag.getDisplayName() + "\n" + tag.getTagKey(), tag);
            }
        }
        JsonMixFilter filter = new JsonMixFilter(new HashSet<>(state(account).disabledTags));
        filter.setTags(new ArrayList<>(tags.values()));
        return filter;
    }

    public void setFilter(Account account, Set<String> disabledTags) {
        State state = state(account);
        state.disabledTags.clear();
        if (disabledTags != null) {
            state.disabledTags.addAll(disabledTags);
        }
    }
}
