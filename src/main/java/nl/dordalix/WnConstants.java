/*
 * Holds shared string keys for profile tokens, playlists, data fields, a mix result type and
 * interest kinds, so that callers use one spelling for each key.
 */
package nl.dordalix;

public class WnConstants {

    //Profile
    public static final String GOOGLE_AUTHCODE = "google_authcode";
    public static final String GOOGLE_REFRESH = "google_refresh";
    public static final String GOOGLE_TOKEN = "google_token";
    public static final String FACEBOOK_TOKEN = "facebook_token";
    public static final String TWITTER_TOKEN = "twitter_token";
    public static final String LINKEDIN_TOKEN = "linkedin_token";
    public static final String EMAIL_TOKEN = "email_token";
    public static final String ANONYMOUS_TOKEN = "anonymous_token";

    //Playlists
    public static final String MAIN_PLAYLIST = "mainPlaylist";
    public static final String SAVED_PLAYLIST = "savedPlaylist";

    //DATA
    public static final String DATA_PROFILEKEY = "profileKey";
    public static final String DATA_PROFILEID = "profileID";
    public static final String DATA_BODY = "body";

    //Mix res constants

    public static final String TYPE_TRACK = "searchTrack";

    //Interests
    public static final String KIND_LIKE = "like";
    public static final String KIND_DISLIKE = "dislike";

}
