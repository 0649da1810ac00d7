/*
 * Loads image bytes for a site-relative or absolute location and decodes them to a Bitmap, using
 * the images table as a cache. A cached row holds either content, with an empty location, or a
 * redirect target in location. Rows less than a day old are served or followed without a request.
 * Otherwise the image is downloaded with the stored Last-Modified value. A successful answer
 * stores new content, and a MovedException stores a redirect row and fetches the target
 * recursively.
 */
package nl.dorritro.profiles.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;

import java.io.IOException;
import java.net.HttpURLConnection;

import nl.dorritro.profiles.client.Client;
import nl.dorritro.profiles.client.ContentFetcher;
import nl.dorritro.profiles.db.ProfilesDB;
import nl.dorritro.profiles.db.models.Image;
import nl.dorritro.profiles.util.DateUtil;
import nl.dorritro.profiles.util.MovedException;
import nl.dorritro.profiles.util.WebResponse;

public class ImageFetcher implements ContentFetcher<Bitmap> {
    /**
     * Cache lifetime in the seconds that DateUtil.now() returns: one day.
     */
    private static final long IMAGE_UPDATE_TS = 24 * 3600;

    private Client client;
    private ProfilesDB db;

    public ImageFetcher(Client client, ProfilesDB db) {
        this.client = client;
        this.db = db;
    }

    private byte[] getImage(int siteNr, String location) throws IOException {

        // Any failure during lookup is printed and treated as a cache miss, so the image is then
        // downloaded.
        Image img = null;
        try {
            img = db.getImage().get(location);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With a debugger attached the freshness check is skipped and every call downloads, though
        // a cached row still supplies Last-Modified.
        if (!Debug.isDebuggerConnected()) {
            // A row is used only if it holds a redirect target or content and is under
            // IMAGE_UPDATE_TS seconds old; a row stamped 1000 is used until now() reaches 87400.
            if (img != null && (!"".equals(img.getLocation()) || img.getContent() != null) && DateUtil.now() - img.getTs() < IMAGE_UPDATE_TS) {
                if ("".equals(img.getLocation())) {
                    return img.getContent();
                } else {
                    // A cached redirect is followed by recursion, and the target's own row decides
                    // whether a request is made.
                    return getImage(siteNr, img.getLocation());
                }
            }
        }

        try {
            String base = client.getServers().getBaseUrl(siteNr);

            String url = base + location;
            // A location starting with http, in any case, is used as the whole URL instead of
            // being appended to the site base.
            if (location.toLowerCase().startsWith("http")) {
                url = location;
            }

            String lastMod = null;
            if (img != null) {
                lastMod = img.getLastModified();
            }

            // actual request
            WebResponse response = client.getWebClient()
                    .download(url, client.getJar(), client.getDomain(), lastMod);

            byte[] content = response.getBuffer();
            // Only an OK answer with a body replaces the cache. Any other answer with a cached row
            // keeps the old content and restarts its one-day lifetime. With no cached row, the
            // response buffer is returned as it is.
            if (response.getResponseCode() == HttpURLConnection.HTTP_OK && content != null) {

                // Create new
                Image image = new Image();
                // The row is keyed by the requested location, so later calls with the same
                // location find it.
                image.setUrl(location);
                image.setLocation("");
                image.setContent(content);
                image.setLastModified(response.getHeader("Last-Modified"));
                image.setTs(DateUtil.now());
                db.getImage().insertOrUpdate(image);
            } else if (img != null) {

                // Update time of not modified
                img.setTs(DateUtil.now());
                db.getImage().update(img.getUrl(), img); // Save update
                content = img.getContent();
            }

            return content;
        } catch (IOException e) {
            // Other IO errors propagate to fetchContent's caller.
            if (e instanceof MovedException) {
                return getImage(siteNr, handleMoved(location, (MovedException)e));
            } else {
                throw e;
            }
        }
    }

    /**
     * Records location as a content-less redirect, so lookups within a day go straight to the
     * target.
     */
    private String handleMoved(String location, MovedException e) {
        String url = getMovedLocation(e);
        // Moved
        Image image = new Image();
        image.setUrl(location);
        image.setLocation(url);
        image.setTs(DateUtil.now());
        db.getImage().insertOrUpdate(image);
        return url;
    }

    /**
     * An Artistkey header wins over the redirect location and becomes a relative 256x256 artist
     * path, which is then joined to the site base.
     */
    private String getMovedLocation(MovedException e) {
        String artistKey = e.getResponse().getHeader("Artistkey");

        if (artistKey != null) {
            return "/image/artist/w/256/h/256/key/" + artistKey;
        }

        return e.getLocation();
    }

    @Override
    public Bitmap fetchContent(int siteNr, String location) throws IOException {
        byte[] buffer = getImage(siteNr, location);
        // No bytes means no Bitmap; BitmapFactory itself returns null for undecodable bytes.
        if (buffer == null) {
            return null;
        }

        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

}
