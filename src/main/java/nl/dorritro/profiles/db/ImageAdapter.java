/*
 * Maps the images cache table used by ImageFetcher, where url is the requested location and each
 * row holds content or a redirect location, plus a timestamp and Last-Modified value.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;

import nl.dorritro.db2.Adapter;
import nl.dorritro.profiles.db.models.Image;

public class ImageAdapter extends Adapter<Image> {
    public ImageAdapter(SQLiteDatabase db) {
        super(db, Image.FACTORY);
    }

    public Image get(String url) {
        String sql = "SELECT url, content, location, ts, lastModified FROM images WHERE url=?";
        return get(sql, url);
    }

    public long insertOrUpdate(Image image) {
        return insertOrUpdate("images", image);
    }

    public long update(String url, Image image) {
        // Rewrites the row whose url matches; ImageFetcher passes the row's own url here.
        return update("images", image, "url=?", url);
    }
}
