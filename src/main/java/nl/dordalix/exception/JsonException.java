/*
 * Checked exception that carries a machine-readable error name, such as the string constants
 * below, apart from its human-readable message.
 */
package nl.dordalix.exception;

public class JsonException  extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The error names fall into four groups: request outcomes, invalid codes or tokens, invalid
     * identifiers and field values, and authorization.
     */
    public static final String NO_ACTION_RESPONSE = "noActionResponse";
    public static final String REQUEST_DENIED = "requestDenied";
    public static final String REQUEST_NOT_FOUND = "requestNotFound";

    public static final String INVALID_CODE = "invalidCode";
    public static final String INVALID_TOKEN = "invalidToken";

    public static final String INVALID_PROFILE_ID = "invalidProfileID";
    public static final String INVALID_CLIENT_ID = "invalidClientID";
    public static final String INVALID_CHANNEL_ID = "invalidChannelID";
    public static final String INVALID_GROUP_ID = "invalidGroupID";
    public static final String INVALID_SONG_ID = "invalidSongID";
    public static final String INVALID_ITEM_ID = "invalidItemID";
    public static final String INVALID_SOURCE_ID = "invalidSourceID";
    public static final String INVALID_LIST_ID = "invalidListID";
    public static final String INVALID_DATE = "invalidDate";
    public static final String INVALID_INVITE_ID = "invalidInviteID";
    public static final String INVALID_EMAIL = "invalidEmail";
    public static final String INVALID_NAME = "invalidName";
    public static final String DOMAIN_UNKNOWN = "domainUnknown";
    public static final String INVALID_SHARE_LEVEL = "invalidShareLevel";
    public static final String INVALID_SHARE_LEVEL_FOR_KIND = "invalidShareLevelForKind";
    public static final String INVALID_START = "invalidStart";
    public static final String INVALID_KIND = "invalidKind";
    public static final String INVALID_TYPE = "invalidType";
    public static final String UNAUTHORIZED = "unauthorized";

    /**
     * Kept apart from the message: with the two-argument constructor, getMessage returns the info
     * while getErrorName still returns the name.
     */
    private String errorName;

    /**
     * The name is also the message, so getMessage and getErrorName return the same string.
     */
    public JsonException(String errorName) {
        super(errorName);
        this.errorName = errorName;
    }

    /**
     * Example: new JsonException(INVALID_EMAIL, "missing @") has the message "missing @" and the
     * error name "invalidEmail".
     */
    public JsonException(String errorName, String info) {
        super(info);
        this.errorName = errorName;
    }

    public String getErrorName() {
        return errorName;
    }
}
