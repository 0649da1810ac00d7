/*
 * Identity cache passed into the fromJson factories. It has one map per kind, keyed by profile or
 * item key, so the same key resolves to the same object across a response. The maps start empty
 * and are returned directly, and the factories fill them in place.
 */
package nl.dorritro.profiles.models;

import java.util.HashMap;
import java.util.Map;

public class Items {
    /**
     * Filled by Profile.fromJson through Interest, keyed by profile key.
     */
    private Map<String, Profile> profiles = new HashMap<>();
    private Map<String, Item> songs = new HashMap<>();
    private Map<String, Item> rawSongs = new HashMap<>();
    private Map<String, Item> tracks = new HashMap<>();
    /**
     * Holds the artist Items created by Item.fromJson for JsonViewArtist, kept apart from the
     * other item kinds.
     */
    private Map<String, Item> artists = new HashMap<>();

    public Map<String, Profile> getProfiles() {
        return profiles;
    }

    public Map<String, Item> getSongs() {
        return songs;
    }

    public Map<String, Item> getRawSongs() {
        return rawSongs;
    }

    public Map<String, Item> getTracks() {
        return tracks;
    }

    public Map<String, Item> getArtists() {
        return artists;
    }
}
