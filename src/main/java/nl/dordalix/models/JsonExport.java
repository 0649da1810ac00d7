/*
 * One exported item with a timestamp and an optional bound item ID. attachItem replaces the item,
 * while setItemID and clearItemID manage the ID separately, with null meaning unbound. Exports
 * sort by timestamp in ascending order.
 */
package nl.dordalix.models;

import nl.dordalix.ItemAttachable;
import nl.dordalix.ItemBinder;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public class JsonExport implements ItemAttachable, ItemBinder, Comparable<JsonExport>{

    /**
     * Exports are ordered by this value alone.
     */
    private long ts;
    private Long itemID;
    private JsonItem item;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public JsonItem getItem() {
        return item;
    }

    public void setItem(JsonItem item) {
        this.item = item;
    }

    /**
     * A null ID means no ID is bound, the same state clearItemID leaves.
     */
    public void setItemID(Long itemID) {
        this.itemID = itemID;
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

    @Override
    public Long getItemID() {
        return itemID;
    }

    @Override
    public void clearItemID() {
        this.itemID = null;
    }

    /**
     * Compares ts only, so two exports with equal timestamps compare as 0 even when their items
     * differ. Example: ts 5 against ts 9 gives -1, and ts 9 against ts 5 gives 1.
     */
    @Override
    public int compareTo(JsonExport jsonExport) {
        if (this.ts < jsonExport.ts) {
            return -1;
        }
        if (this.ts == jsonExport.ts) {
            return 0;
        }
        return 1;
    }

}
