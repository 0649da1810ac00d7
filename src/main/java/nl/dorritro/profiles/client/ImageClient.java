/*
 * Fetches images as Android Bitmaps. Each call turns a key, icon name or model object into a
 * request path and hands it to the inherited get, together with a new ImageFetcher built from this
 * client and the shared ProfilesDB. Single-image methods take one key and report through a
 * ResultHandler. Batch methods take a list plus an anonymous Function that builds one path per
 * element, and report through a BatchResultHandler typed on the element class. Sized song, track,
 * artist, raw and logo paths come from the constants below, while picture and item-artist paths
 * are built from getPath(). getItems fans one Items object out into four batch calls.
 */
package nl.dorritro.profiles.client;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.data.ImageFetcher;
import nl.dorritro.profiles.db.ProfilesDB;
import nl.dorritro.profiles.models.Artist;
import nl.dorritro.profiles.models.FilterItem;
import nl.dorritro.profiles.models.Item;
import nl.dorritro.profiles.models.Items;
import nl.dorritro.profiles.models.Profile;
import nl.dorritro.profiles.util.CookieJar;
import nl.dorritro.profiles.util.StringUtil;
import nl.dorritro.profiles.util.WebUtil;
import nl.dordalix.itf.IconHolder;
import nl.dordalix.itf.ItemHolder;

public class ImageClient extends Client {

    /**
     * PATH is handed to Client as this client's base path; the sized constants below also begin
     * with "/image", so a path built from them already carries that prefix.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static final String PATH = "/image";
    /**
     * Each constant ends in a slash so an encoded key can be appended directly; the trailing block
     * comment names what goes there.
     */
    public static final String SONG = "/image/song/w/256/h/256/key/"; /*{key}*/
    public static final String TRACK = "/image/track/w/256/h/256/key/"; /*{key}*/
    public static final String ARTIST = "/image/artist/w/256/h/256/key/"; /*{key}*/
    /**
     * Logo paths ask for 48 by 48 and take the icon name unencoded, e.g. icon "x.png" gives
     * "/image/logo/w/48/h/48/x.png".
     */
    public static final String LOGO = "/image/logo/w/48/h/48/"; /*{channel}*/
    public static final String RAW = "/image/raw/w/256/h/256/key/"; /*{key}*/
    /**
     * Passed to every ImageFetcher this client creates, so all image requests share the one
     * ProfilesDB given to the constructor.
     */
    private ProfilesDB db;

    public ImageClient(Servers servers, CookieJar cookieJar, String domain, ProfilesDB db) {
        super(servers, PATH, cookieJar, domain);
        this.db = db;
    }

    /**
     * The key is URL-encoded before being appended, and the finished path goes through
     * getImageByPath, as in the raw, artist and track variants.
     */
    public void getSong(Canceller canceller, String key, ResultHandler<Bitmap> resultHandler,
                        ErrorHandler errorHandler) {
        key = SONG + WebUtil.urlEncode(key);
        getImageByPath(canceller, key, resultHandler, errorHandler);
    }

    public void getRawSong(Canceller canceller, String key, ResultHandler<Bitmap> resultHandler,
                           ErrorHandler errorHandler) {
        key = RAW + WebUtil.urlEncode(key);
        getImageByPath(canceller, key, resultHandler, errorHandler);
    }

    public void getArtist(Canceller canceller, String key, ResultHandler<Bitmap> resultHandler,
                          ErrorHandler errorHandler) {
        key = ARTIST + WebUtil.urlEncode(key);
        getImageByPath(canceller, key, resultHandler, errorHandler);
    }

    /**
     * Unlike the other single fetches, a null or empty key is accepted here: the "/key/" segment
     * is then left off and the bare picture path is requested.
     */
    public void getPicture(Canceller canceller, String key, ResultHandler<Bitmap> resultHandler,
                           ErrorHandler errorHandler) {
        String path = this.getPath() + "/picture";
        if (!StringUtil.isEmpty(key)) {
            path += "/key/" + WebUtil.urlEncode(key);
        }
        get(canceller, path, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Keys and holders travel as separate lists: the composer sees only the String keys, while the
     * batch handler is typed on O, the holder class.
     */
    public <O> void getPictures(Canceller canceller, List<String> profileKeys, List<O> keyHolders,
                                BatchResultHandler<Bitmap, O> resultHandler, ErrorHandler errorHandler) {
        // Function's first type argument is the returned path and the second is the argument, as
        // call shows; this composer maps a raw profile key to its picture path.
        Function<String, String> pathComposer = new Function<String, String>() {
            @Override
            public String call(String key) {
                return getPath() + "/picture/key/" + WebUtil.urlEncode(key);
            }
        };
        get(canceller, profileKeys, keyHolders, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Builds the same picture path as above but reads the key from each Profile, so one list
     * serves both as path source and as the handler's element type.
     */
    @SuppressWarnings("unused")
    public void getPictures(Canceller canceller, List<Profile> profiles,
                                BatchResultHandler<Bitmap, Profile> resultHandler,
                                ErrorHandler errorHandler) {
        Function<String, Profile> pathComposer = new Function<String, Profile>() {
            @Override
            public String call(Profile profile) {
                return getPath() + "/picture/key/" + WebUtil.urlEncode(profile.getProfileKey());
            }
        };
        get(canceller, profiles, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    public void getSongs(Canceller canceller, List<Item> items,
                         BatchResultHandler<Bitmap, Item> resultHandler, ErrorHandler errorHandler) {
        Function<String, Item> pathComposer = new Function<String, Item>() {
            @Override
            public String call(Item item) {
                return SONG + WebUtil.urlEncode(item.getItemKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Accepts any ItemHolder subtype, so callers keep their own element type in the
     * BatchResultHandler.
     */
    public <O extends ItemHolder> void getRawSongs(Canceller canceller, List<O> items,
                                                   BatchResultHandler<Bitmap, O> resultHandler, ErrorHandler errorHandler) {
        Function<String, O> pathComposer = new Function<String, O>() {
            @Override
            public String call(O item) {
                return RAW + WebUtil.urlEncode(item.getItemKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Uses each Artist's artist key, whereas the ArrayList<Item> getArtist overload below builds
     * the same kind of path from item keys.
     */
    public void getArtists(Canceller canceller, List<Artist> items,
                           BatchResultHandler<Bitmap, Artist> resultHandler, ErrorHandler errorHandler) {
        Function<String, Artist> pathComposer = new Function<String, Artist>() {
            @Override
            public String call(Artist item) {
                return ARTIST + WebUtil.urlEncode(item.getArtistKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    public void getRaw(Canceller canceller, List<Item> items,
                       BatchResultHandler<Bitmap, Item> resultHandler, ErrorHandler errorHandler) {
        Function<String, Item> pathComposer = new Function<String, Item>() {
            @Override
            public String call(Item item) {
                return RAW + WebUtil.urlEncode(item.getItemKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * The icon name is appended without URL encoding, unlike every key-based path in this class.
     */
    public void getChannelImage(Canceller canceller, String iconName, ResultHandler<Bitmap> resultHandler,
                                ErrorHandler errorHandler) {
        iconName = LOGO + iconName;
        get(canceller, iconName, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    public <C extends IconHolder> void getChannelImages(Canceller canceller, List<C> items,
                                                        BatchResultHandler<Bitmap, C> resultHandler, ErrorHandler errorHandler) {
        Function<String, C> pathComposer = new Function<String, C>() {
            @Override
            public String call(C item) {
                return LOGO + item.getIconName();
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Shared end point of the single-key helpers; a caller may also pass any finished path here.
     */
    public void getImageByPath(Canceller canceller, String path, ResultHandler<Bitmap> resultHandler,
                          ErrorHandler errorHandler) {
        get(canceller, path, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * The list is passed twice, once as path source and once as the objects results are reported
     * for. An empty icon name yields an empty path rather than the bare LOGO prefix.
     */
    @SuppressWarnings("unused")
    public void getItemImages(Canceller canceller, List<FilterItem> filteritems,
                              BatchResultHandler<Bitmap, FilterItem> resultHandler, ErrorHandler errorHandler) {
        Function<String, FilterItem> pathComposer = new Function<String, FilterItem>() {
            @Override
            public String call(FilterItem item) {
                if ("".equals(item.getIcon())) {
                    return "";
                }
                return LOGO + item.getIcon();
            }
        };
        get(canceller, filteritems, filteritems, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * An item without a profile key yields an empty path instead of having null passed to
     * urlEncode.
     */
    public void getItemPictures(Canceller canceller, List<FilterItem> items,
                                    BatchResultHandler<Bitmap, FilterItem> resultHandler,
                                    ErrorHandler errorHandler) {
        Function<String, FilterItem> pathComposer = new Function<String, FilterItem>() {
            @Override
            public String call(FilterItem item) {
                if (item.getProfileKey() == null) {
                    return "";
                }
                return getPath() + "/picture/key/" + WebUtil.urlEncode(item.getProfileKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Built from getPath() with "/artist/key/" and no size segments, so these paths differ from
     * those built on the ARTIST constant.
     */
    public void getItemArtists(Canceller canceller, List<FilterItem> items,
                                   BatchResultHandler<Bitmap, FilterItem> resultHandler,
                                   ErrorHandler errorHandler) {
        Function<String, FilterItem> pathComposer = new Function<String, FilterItem>() {
            @Override
            public String call(FilterItem item) {
                if (item.getArtistKey() == null) {
                    return "";
                }
                return getPath() + "/artist/key/" + WebUtil.urlEncode(item.getArtistKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    public void getTrack(Canceller canceller, String key, ResultHandler<Bitmap> resultHandler,
                         ErrorHandler errorHandler) {
        key = TRACK + WebUtil.urlEncode(key);
        getImageByPath(canceller, key, resultHandler, errorHandler);
    }

    /**
     * Batch form of getTrack: each Item's key is encoded onto TRACK.
     */
    public void getTrack(Canceller canceller, ArrayList<Item> items,
                         BatchResultHandler<Bitmap, Item> resultHandler, ErrorHandler errorHandler) {
        Function<String, Item> pathComposer = new Function<String, Item>() {
            @Override
            public String call(Item item) {
                return TRACK + WebUtil.urlEncode(item.getItemKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Builds ARTIST paths from item keys, not from artist keys as getArtists does.
     */
    public void getArtist(Canceller canceller, ArrayList<Item> items,
                          BatchResultHandler<Bitmap, Item> resultHandler, ErrorHandler errorHandler) {
        Function<String, Item> pathComposer = new Function<String, Item>() {
            @Override
            public String call(Item item) {
                return ARTIST + WebUtil.urlEncode(item.getItemKey());
            }
        };
        get(canceller, items, pathComposer, new ImageFetcher(this, db), resultHandler, errorHandler);
    }

    /**
     * Copies each group's values() into a new ArrayList and starts one batch per group, in the
     * order songs, raw songs, tracks, artists. All four batches share the canceller and report to
     * the same result and error handlers.
     */
    public void getItems(Canceller canceller, Items items, BatchResultHandler<Bitmap, Item> resultHandler,
                         ErrorHandler errorHandler) {
        getSongs(canceller, new ArrayList<Item>(items.getSongs().values()), resultHandler, errorHandler);
        getRaw(canceller, new ArrayList<Item>(items.getRawSongs().values()), resultHandler, errorHandler);
        getTrack(canceller, new ArrayList<Item>(items.getTracks().values()), resultHandler, errorHandler);
        getArtist(canceller, new ArrayList<Item>(items.getArtists().values()), resultHandler, errorHandler);
    }
}
