/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. Each profile's lists by name (e.g. "mainPlaylist"): song
 * and track keys in order with a current one, and the copies saved under a type and a name.
 */
package nl.dorritro.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.dordalix.models.JsonItem;
import nl.dordalix.models.JsonList2;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.mix.JsonSearchTrack;

public final class Lists {
    private static final class Saved {
        String listKey;
        String name;
        Date date;
        List<String> keys;
    }

    private static final class State {
        final Map<String, List<String>> lists = new HashMap<>();
        final Map<String, Integer> current = new HashMap<>();
        /** type → saved lists, oldest first. */
        final Map<String, List<Saved>> saved = new HashMap<>();
        int nextSaved = 1;
    }

    private final BackendServer server;
    private final Map<String, State> states = new HashMap<>();

    public Lists(BackendServer server) {
        this.server = server;
    }

    private State state(Account account) {
        return states.computeIfAbsent(account.profileKey, key -> new State());
    }

    private List<String> list(Account account, String name) {
        return state(account).lists.computeIfAbsent(name, key -> new ArrayList<>());
    }

    public List<String> keys(Account account, String name) {
        return new ArrayList<>(list(account, name));
    }

    public boolean contains(Account account, String name, String key) {
        return list(account, name).contains(key);
    }

    /** Appends the keys that aren't in the list yet; unknown keys are refused. */
    public void add(Account account, String name, List<String> keys) throws ApiError {
        for (String key : keys) {
            if (server.catalogue().listType(key) == null) {
                throw new ApiError(404, "requestNotFound");
            }
        }
        List<String> list = list(account, name);
        for (String key : keys) {
            if (!list.contains(key)) {
                list.add(key);
            }
        }
    }

    public void delete(Account account, String name, List<String> keys) {
        List<String> list = list(account, name);
        for (String key : keys) {
            int index = list.indexOf(key);
            if (index >= 0) {
                removeAt(account, name, index);
            }
        }
    }

    private void removeAt(Account account, String name, int index) {
        List<String> list = list(account, name);
        list.remove(index);
        int current = current(account, name);
        if (index < current) {
            current--;
        }
        setCurrentIndex(account, name, current >= list.size() ? 0 : current);
    }

    public void clear(Account account, String name) {
        list(account, name).clear();
        setCurrentIndex(account, name, 0);
    }

    private int current(Account account, String name) {
        Integer current = state(account).current.get(name);
        return current == null ? 0 : current;
    }

    private void setCurrentIndex(Account account, String name, int index) {
        state(account).current.put(name, index);
    }

    /** Moves the current item by delta (wrapping) and answers its key, null for an empty list. */
    public String move(Account account, String name, int delta) {
        List<String> list = list(account, name);
        if (list.isEmpty()) {
            return null;
        }
        int index = ((current(account, name) + delta) % list.size() + list.size()) % list.size();
        setCurrentIndex(account, name, index);
        return list.get(index);
    }

    public void setCurrent(Account account, String name, String key) throws ApiError {
        int index = list(account, name).indexOf(key);
        if (index < 0) {
            throw new ApiError(404, "requestNotFound");
        }
        setCurrentIndex(account, name, index);
    }

    /** Removes the items that play this track (the track itself, or a song it plays). */
    public void removeTrack(Account account, String name, long trackID) {
        List<String> list = list(account, name);
        for (int i = list.size() - 1; i >= 0; i--) {
            Catalogue.Track track = track(list.get(i));
            if (track != null && track.trackID == trackID) {
                removeAt(account, name, i);
            }
        }
    }

    public void save(Account account, String src, String type, String name) {
        State state = state(account);
        List<Saved> saved = state.saved.get(type);
        if (saved == null) {
            saved = new ArrayList<>();
            state.saved.put(type, saved);
        }
        Saved list = new Saved();
        list.listKey = "list" + state.nextSaved++;
        list.name = name;
        list.date = new Date();
        list.keys = new ArrayList<>(list(account, src));
        saved.add(list);
    }

    public List<JsonList2> saved(Account account, String type) {
        List<JsonList2> result = new ArrayList<>();
        List<Saved> saved = state(account).saved.get(type);
        if (saved != null) {
            for (Saved list : saved) {
                result.add(0, new JsonList2(list.listKey, list.name, list.date, list.keys.size()));
            }
        }
        return result;
    }

    /** Replaces the dst list with the saved list of that type and key. */
    public void load(Account account, String type, String listKey, String dst) throws ApiError {
        List<Saved> saved = state(account).saved.get(type);
        if (saved != null) {
            for (Saved list : saved) {
                if (list.listKey.equals(listKey)) {
                    List<String> keys = list(account, dst);
                    keys.clear();
                    keys.addAll(list.keys);
                    setCurrentIndex(account, dst, 0);
                    return;
                }
            }
        }
        throw new ApiError(404, "requestNotFound");
    }

    /** The key of the list's current item, null for an empty list. */
    public String currentKey(Account account, String name) {
        return move(account, name, 0);
    }

    /** The track a key plays: the track itself, or the first track of a song. */
    private Catalogue.Track track(String key) {
        Catalogue.Track track = server.catalogue().track(key);
        return track != null ? track : server.catalogue().trackOfSong(key);
    }

    /**
     * Puts the song or track of a key, as the viewer sees it, in the item; playable adds the track
     * that plays a song. False for an unknown key.
     */
    public boolean fillItem(JsonItem item, Account viewer, String key, boolean playable) {
        Catalogue catalogue = server.catalogue();
        Likes likes = server.likes();
        String type = catalogue.listType(key);
        if (Catalogue.SONG.equals(type)) {
            JsonViewSong song = catalogue.viewSong(catalogue.song(key));
            likes.fill(song, Catalogue.SONG, key, viewer);
            item.attachItem(song);
            Catalogue.Track track = catalogue.trackOfSong(key);
            if (playable && track != null) {
                item.attachItem(likes.track(viewer, track));
            }
        } else if (Catalogue.TRACK.equals(type)) {
            JsonSearchTrack track = likes.track(viewer, catalogue.track(key));
            item.attachItem(track);
        } else {
            return false;
        }
        return true;
    }
}
