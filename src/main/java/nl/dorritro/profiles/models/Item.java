/*
 * Client-side model for songs, raw songs, search tracks, artists and video-archive entries. Most
 * factories look up the item key in a caller-supplied map and create and store a new Item only
 * when the key is missing. Repeated keys in a response therefore share one instance, and JSON
 * fields seen later for that key are ignored. The artist slot holds the artist for songs, an empty
 * string for tracks and artists, and a time-and-date line for archive entries.
 */
package nl.dorritro.profiles.models;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.dorritro.profiles.providers.TextProvider;
import nl.dorritro.profiles.util.DateUtil;
import nl.dorritro.profiles.util.StringUtil;
import nl.dordalix.models.JsonItem;
import nl.dordalix.models.JsonRawSong;
import nl.dordalix.models.JsonVideoArchiveItem;
import nl.dordalix.models.JsonViewArtist;
import nl.dordalix.models.JsonViewSong;
import nl.dordalix.models.mix.JsonSearchTrack;

public class Item {

    private String itemKey;
    private String title;
    private String artist;
    /**
     * Boxed, so it carries whatever the JSON getters return, including a possible null.
     */
    private Boolean liked;
    /**
     * Not set by any factory; null until setBitmap.
     */
    private Bitmap bitmap;
    /**
     * Together with position and problem, this defaults to "", 0 and "" unless the video-archive
     * factory fills them.
     */
    private String videoID;
    private int position;
    private String problem;

    /**
     * Cache-first lookup: the first JSON object seen for a key decides the stored fields.
     */
    public static Item fromJson(Map<String, Item> items, JsonViewSong jsonSong) {
        String itemKey = jsonSong.toItemKey();
        Item item = items.get(itemKey);
        if (item == null) {
            item = new Item(itemKey, jsonSong.getTitle(), jsonSong.getArtist(), jsonSong.getLiked());
            items.put(itemKey, item);
        }
        return item;
    }

    public Item(String itemKey, String title, String artist, Boolean liked) {
        // Delegates with empty video id, position 0 and empty problem text.
        this(itemKey, title, artist, liked, "", 0, "");
    }

    public Item(String itemKey, String title, String artist, Boolean liked, String videoID, int position, String problem) {
        this.itemKey = itemKey;
        this.title = title;
        this.artist = artist;
        this.liked = liked;
        this.videoID = videoID;
        this.position = position;
        this.problem = problem;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Resolves each song through the shared song map, keeping input order. A key that appears
     * twice appears twice in the result as the same instance.
     */
    public static List<Item> fromJson(Items items, List<JsonViewSong> jsonSongs) {
        List<Item> songs = new ArrayList<>();
        for(JsonViewSong song : jsonSongs) {
            songs.add(fromJson(items.getSongs(), song));
        }
        return songs;
    }

    /**
     * Uses the raw-song map, so raw songs and regular songs with equal keys stay separate objects.
     */
    public static Item fromJson(Map<String, Item> rawSongs, JsonRawSong jsonRawSong) {
        String itemKey = jsonRawSong.toItemKey();
        Item item = rawSongs.get(itemKey);
        if (item == null) {
            item = new Item(itemKey, jsonRawSong.getTitle(), jsonRawSong.getArtist(), jsonRawSong.getLiked());
            rawSongs.put(itemKey, item);
        }
        return item;
    }

    /**
     * Search tracks get an empty artist string, because only the title and liked flag are copied.
     */
    public static Item fromJson(Map<String, Item> tracks, JsonSearchTrack jsonSearchTrack) {
        String itemKey = jsonSearchTrack.getItemKey();
        Item item = tracks.get(itemKey);
        if (item == null) {
            item = new Item(itemKey, jsonSearchTrack.getTitle(), "", jsonSearchTrack.getLiked());
            tracks.put(itemKey, item);
        }
        return item;
    }

    public static Item fromJson(Map<String, Item> items, JsonVideoArchiveItem jsonVideoArchiveItem, Context context, TextProvider textProvider) {
        String itemKey = jsonVideoArchiveItem.getTrack().getItemKey();
        Item item = items.get(itemKey);
        if (item == null) {
            // The position is divided by 1000 before formatting, with integer division. For
            // example, 125999 becomes 125; that value is joined to the formatted date with " - ".
            String artistOrDescription = StringUtil.toTime(jsonVideoArchiveItem.getPosition() / 1000) + " - " + DateUtil.formatDate(context, jsonVideoArchiveItem.getDate());
            String title = jsonVideoArchiveItem.getTrack().getVideo().getTitle();
            String youtubeID = jsonVideoArchiveItem.getTrack().getYoutubeID();
            List<String> disabledTags = jsonVideoArchiveItem.getDisabledTags();
            // The problem text stays empty when no tags are disabled. Otherwise it is the text
            // TextProvider builds from the tag list.
            String problem = disabledTags.isEmpty()? "" : textProvider.getDisabledTagsText(disabledTags);

            // Stores the undivided position, so getPosition returns the JSON value and not the
            // shortened one shown in the text.
            item = new Item(itemKey, title, artistOrDescription, jsonVideoArchiveItem.getTrack().getLiked(), youtubeID, jsonVideoArchiveItem.getPosition(), problem);
            items.put(itemKey, item);
        }
        
        return item;
    }

    /**
     * An element with both a song and a search track adds two items, and one with neither adds
     * nothing. Raw songs and artists are not read here.
     */
    public static <T extends JsonItem> List<Item> fromJsonItems(Items items, List<T> jsonItems) {
        List<Item> itemList = new ArrayList<>();
        for(JsonItem jsonItem : jsonItems) {
            if (jsonItem.getSong() != null) {
                itemList.add(Item.fromJson(items.getSongs(), jsonItem.getSong()));
            }
            if (jsonItem.getSearchTrack() != null) {
                itemList.add(Item.fromJson(items.getTracks(), jsonItem.getSearchTrack()));
            }
        }
        return itemList;
    }

    /**
     * Uses the artist name as the title and leaves the artist slot empty, with the artist map as
     * cache.
     */
    public static Item fromJson(Map<String, Item> items, JsonViewArtist artist) {
        String itemKey = artist.toItemKey();
        Item item = items.get(itemKey);
        if (item == null) {
            item = new Item(itemKey, artist.getName(), "", artist.getLiked());
            items.put(itemKey, item);
        }
        return item;
    }

    /**
     * Bypasses every cache, so each call yields a fresh Item even for a known key.
     */
    public static Item fromJson(JsonViewSong jsonSong) {
        return new Item(jsonSong.toItemKey(), jsonSong.getTitle(), jsonSong.getArtist(), jsonSong.getLiked());
    }

    public String getVideoID() {
        return videoID;
    }

    public int getPosition() {
        return position;
    }

    public Boolean getLiked() {
        return liked;
    }

    public String getProblem() {
        return problem;
    }
}
