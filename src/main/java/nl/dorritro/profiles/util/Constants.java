/*
 * Shared constant values: integer request and result codes, string identifiers for item types and
 * song reactions, keys for bundle extras, and placeholder tags written in braces.
 */
package nl.dorritro.profiles.util;

/**
 * Add all constants here
 */
public class Constants {

    /**
     * Request codes run from 1000 to 1003 and are compared by value, so each one must stay
     * distinct from the others.
     */
    public static final int REQUEST_SONG   = 1000;
    public static final int REQUEST_EMOJI  = 1001;
    public static final int REQUEST_EMOJI_OK  = 1002;

    public static final int REQUEST_FOLDER=1003;

    /**
     * This is 1, which differs from the platform's Activity.RESULT_OK value of -1.
     */
    public static final int RESULT_OK = 1;

    public static final String PLAYLIST = "playlist";


    //Types
    public static final String TYPE_SONG = "song";
    public static final String TYPE_TRACK = "searchTrack";
    public static final String TYPE_ARTIST = "artist";
    public static final String TYPE_RAW_SONG = "rawSong";

    //Song specific
    public static final String KIND_LIKE = "like";
    public static final String KIND_DISLIKE = "dislike";

    //BUNDLE
    public static final String EXTRA_INVITE= "invite";
    public static final String EXTRA_FILTER= "filter";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_OWNER = "owner";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_VIDEO_ID="videoID";
    public static final String EXTRA_NAME="name";
    public static final String EXTRA_EMOJI="emoji";
    public static final String EXTRA_SONG_KEY ="songKey";
    public static final String EXTRA_FOLDER="extraFolder";
    public static final String EXTRA_REQUIRES_NAME="requiresName";

    /**
     * Each tag includes its braces, so a literal replace of "{count}" swaps the whole token,
     * braces and all.
     */
    public static final String TAG_NAME = "{name}";
    public static final String TAG_TYPE = "{type}";
    public static final String TAG_COUNT = "{count}";


}
