/*
 * An event of a given type at a timestamp, with at most one attached item built from whichever
 * model is passed to attachItem. Each attachItem call replaces the item that was there before.
 * getItemKey reads the key through that item.
 */
package nl.dordalix.models;

import nl.dordalix.ItemAttachable;
import nl.dordalix.enums.JsonEventType;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public class JsonEvent implements ItemAttachable {
    private JsonEventType type;
    private JsonItem item;
    private long ts;

    /**
     * Leaves item null until attachItem runs, so getItemKey returns null for this event until
     * then.
     */
    public JsonEvent(JsonEventType type, long ts) {
        this.type = type;
        this.ts = ts;
    }

    /**
     * Defaults to an INVITE event with an empty item and a timestamp of zero.
     */
    public JsonEvent() {
        this.type = JsonEventType.INVITE;
        this.item = new JsonItem();
    }

    @Override
    public void attachItem(JsonViewSong song) {
        item = new JsonItem(song);
    }

    @Override
    public void attachItem(JsonRawSong song) {
        item = new JsonItem(song);
    }

    @Override
    public void attachItem(JsonProfile profile) {
        item = new JsonItem(profile);
    }

    @Override
    public void attachItem(JsonSearchVideo video) {
        item = new JsonItem(video);
    }

    @Override
    public void attachItem(JsonSearchTrack track) {
        item = new JsonItem(track);
    }

    @Override
    public void attachItem(JsonViewArtist artist) {
        item = new JsonItem(artist);
    }

    public JsonEventType getType() {
        return type;
    }

    public JsonItem getItem() {
        return item;
    }

    /**
     * Guards against a missing item: returns the attached item's key, or null when no item is
     * attached.
     */
    public JsonItemKey getItemKey() {
        JsonItemKey result = null;
        if (item != null) {
            result = item.getKey();
        }
        return result;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public String toString() {
        return "{type=" + type + ",item=" + item + ",ts=" + ts + "}";
    }
}
