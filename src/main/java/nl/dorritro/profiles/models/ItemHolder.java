/*
 * Holds one resolved Item in one of four slots: song, raw song, search track or artist. fromJson
 * fills exactly one slot, or none. getItem and getType read back the first non-null slot in a
 * fixed priority, and the setters return this so calls can be chained.
 */
package nl.dorritro.profiles.models;

import nl.dordalix.models.JsonItem;

public class ItemHolder {
    private Item song;
    private Item rawSong;
    private Item track;
    private Item artist;

    public Item getSong() {
        return song;
    }

    public Item getRawSong() {
        return rawSong;
    }

    public Item getTrack() {
        return track;
    }

    public Item getArtist() {
        return artist;
    }

    public ItemHolder setSong(Item song) {
        this.song = song;
        return this;
    }

    public ItemHolder setRawSong(Item rawSong) {
        this.rawSong = rawSong;
        return this;
    }

    public ItemHolder setTrack(Item track) {
        this.track = track;
        return this;
    }

    public ItemHolder setArtist(Item artist) {
        this.artist = artist;
        return this;
    }

    /**
     * Checks song first, then raw song, search track and artist, and fills only the first part
     * present. If none is present, all slots stay null and an empty holder is returned.
     */
    public static ItemHolder fromJson(Items items, JsonItem jsonItem) {
        if (jsonItem.getSong() != null) {
            return new ItemHolder().setSong(Item.fromJson(items.getSongs(), jsonItem.getSong()));
        } else if (jsonItem.getRawSong() != null) {
            return new ItemHolder().setRawSong(Item.fromJson(items.getRawSongs(), jsonItem.getRawSong()));
        } else if (jsonItem.getSearchTrack() != null) {
            return new ItemHolder().setTrack(Item.fromJson(items.getTracks(), jsonItem.getSearchTrack()));
        } else if (jsonItem.getArtist() != null) {
            return new ItemHolder().setArtist(Item.fromJson(items.getArtists(), jsonItem.getArtist()));
        }
        return new ItemHolder();
    }

    /**
     * The priority here is raw song, track, artist, then song, which differs from fromJson. The
     * order matters only when the setters have filled several slots. An empty holder returns the
     * null song.
     */
    public Item getItem() {
        if (rawSong != null) {
            return getRawSong();
        } else if (track != null) {
            return getTrack();
        } else if (artist != null) {
            return getArtist();
        }
        return getSong();
    }

    /**
     * Uses the same priority as getItem. It falls back to "song" even when nothing is set, so an
     * empty holder reports "song" while getItem returns null.
     */
    public String getType() {
        if (rawSong != null) {
            return "rawSong";
        } else if (track != null) {
            return "searchTrack";
        } else if (artist != null) {
            return "artist";
        }
        return "song";
    }

    public boolean isArtist() {
        return artist != null;
    }
}
