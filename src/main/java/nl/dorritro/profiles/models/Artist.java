/*
 * Client-side artist model built from JsonViewArtist. Both factories copy only the key, URL name
 * and name. The image is not part of the JSON mapping and is attached afterwards through setImage.
 */
package nl.dorritro.profiles.models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.models.JsonViewArtist;

public class Artist {

    private String artistKey;
    private String urlName;
    private String name;
    /**
     * Never filled by the JSON factories, so it stays null until setImage is called.
     */
    private Bitmap image;

    public static Artist fromJson(JsonViewArtist jsonViewArtist) {
        return new Artist(jsonViewArtist.getArtistKey(), jsonViewArtist.getUrlName(), jsonViewArtist.getName());
    }

    /**
     * Converts each element in order into a new Artist, with no merging of duplicate keys. An
     * empty input list yields an empty result.
     */
    public static List<Artist> fromJson(List<JsonViewArtist> jsonViewArtists) {
        List<Artist> artists = new ArrayList<>();
        for(JsonViewArtist jsonViewArtist : jsonViewArtists) {
            artists.add(fromJson(jsonViewArtist));
        }
        return artists;
    }

    public Artist(String artistKey, String urlName, String name) {
        this.artistKey = artistKey;
        this.urlName = urlName;
        this.name = name;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public String getUrlName() {
        return urlName;
    }

    public String getName() {
        return name;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
