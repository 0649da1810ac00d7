/*
 * One interest of a profile in an item, with a kind string and two dates. Song, raw song, video,
 * track and artist attachments replace the item. Attaching a profile changes nothing, so the
 * profile given to the constructor stays the interest's only profile.
 */
package nl.dordalix.models;

import java.util.Date;

import nl.dordalix.ItemAttachable;
import nl.dordalix.models.mix.JsonSearchTrack;
import nl.dordalix.models.mix.JsonSearchVideo;

public class JsonInterest implements ItemAttachable {

    private JsonProfile profile;
    private Date date;
    /**
     * Stored separately from date; nothing here derives one from the other.
     */
    private Date day;
    private JsonItem item;
    private String kind;

    /**
     * The item starts empty.
     */
    public JsonInterest(JsonProfile profile, Date date, Date day, String kind) {
        this.item = new JsonItem();
        this.profile = profile;
        this.date = date;
        this.day = day;
        this.kind = kind;
    }

    /**
     * Starts with an empty kind, profile and item, but both dates are null.
     */
    public JsonInterest() {
        this.kind = "";
        this.profile = new JsonProfile();
        this.item = new JsonItem();
    }

    public JsonItem getItem() {
        return item;
    }

    public Date getDate() {
        return date;
    }

    public Date getDay() {
        return day;
    }

    public JsonProfile getProfile() {
        return profile;
    }

    public String getKind() {
        return kind;
    }

    @Override
    public void attachItem(JsonViewSong song) {
        item = new JsonItem(song);
    }

    @Override
    public void attachItem(JsonRawSong song) {
        item = new JsonItem(song);
    }

    /**
     * Does nothing: a profile never becomes this interest's item, and the profile field is left as
     * it was.
     */
    @Override
    public void attachItem(JsonProfile profile) { }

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
}
