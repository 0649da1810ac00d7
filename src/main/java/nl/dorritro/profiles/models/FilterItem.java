/*
 * Client-side filter entry copied from JsonFilterGroupItem2. Every field except the bitmap comes
 * from the JSON at construction. The bitmap is attached later with setBitmap.
 */
package nl.dorritro.profiles.models;

import android.graphics.Bitmap;

import nl.dordalix.models.swiper.JsonFilterGroupItem2;

public class FilterItem {

    private String key;
    private String name;
    private String icon;
    private String profileKey;
    private String artistKey;
    /**
     * Starts null; only setBitmap assigns it.
     */
    private Bitmap bitmap;
    private long total;

    public FilterItem(JsonFilterGroupItem2 item) {
        this.key = item.getKey();
        this.name = item.getName();
        this.icon = item.getIcon();
        this.profileKey = item.getProfileKey();
        this.artistKey = item.getArtistKey();
        // The total is stored as a long, and no getter or setter in this class changes it after
        // construction.
        this.total = item.getTotal();
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getProfileKey() {
        return profileKey;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getTotal() {
        return total;
    }
}
