package nl.dorritro.profiles;

import android.content.Context;
import android.util.Log;

import nl.dorritro.profiles.db.AuthAdapter;
import nl.dorritro.profiles.db.ProfilesDB;
import nl.dorritro.profiles.db.models.Auth;
import nl.dordalix.models.JsonProfileStatus2;

/**
 * The signed-in account of the app. Token kind, token, client key and profile key are kept in the
 * auth table, so they survive a restart; the flags come from the last status and live in memory
 * only.
 */
public class Profile {

    /**
     * The app keeps one auth row, under the empty domain (the same empty namespace the settings
     * use).
     */
    private static final String DOMAIN = "";

    private AuthAdapter authAdapter;

    private String tokenKind;
    private String token;
    private String clientKey;
    private String profileKey;

    /**
     * These flags are false and profileEmail is null after a restart until the first status comes.
     */
    private boolean admin;
    private boolean anonymous;
    private boolean hasEmail;
    private String profileEmail;
    private boolean hideAds;

    /**
     * Reads the stored auth row, if there is one.
     */
    public void onCreate(ProfilesDB profilesDB) {
        authAdapter = profilesDB.getAuth();
        Auth auth = authAdapter.get(DOMAIN);
        // Without a stored row all four stay null, so hasToken is false until a token is set.
        if (auth != null) {
            tokenKind = auth.getTokenKind();
            token = auth.getToken();
            clientKey = auth.getClientKey();
            profileKey = auth.getProfileKey();
        }
    }

    /**
     * Takes the state of a status answer. The token is replaced only when the server sends a new
     * one; it is then stored under the status's token kind.
     */
    public void applyStatus(JsonProfileStatus2 status, Context context) {
        // A null or empty new token leaves token and kind as they were; every other field takes
        // the status value, even null.
        if (status.getNewToken() != null && !status.getNewToken().isEmpty()) {
            tokenKind = status.getTokenKind();
            token = status.getNewToken();
        }
        clientKey = status.getClientKey();
        profileKey = status.getProfileKey();
        admin = status.isAdmin();
        anonymous = status.isAnonymous();
        hasEmail = status.getHasEmail();
        profileEmail = status.getProfileEmail();
        hideAds = status.isHideAds();
        // Written through on every status, so the stored row follows each answer.
        save();
    }

    /**
     * Drops the token (and its kind); the reason only goes to the log.
     */
    public void clearToken(String reason) {
        Log.i("Profile", "clearToken: " + reason);
        // Empty strings, not null; hasToken treats both as no token.
        setToken("", "");
    }

    public void setToken(String tokenKind, String token) {
        this.tokenKind = tokenKind;
        this.token = token;
        // Saving also writes the current client and profile keys, not just the token.
        save();
    }

    public boolean hasToken() {
        return token != null && !token.isEmpty();
    }

    /**
     * insertOrUpdate replaces the whole row, and Auth has no client key setter, so the client key
     * is written by a second update of that row.
     */
    private void save() {
        Auth auth = new Auth();
        auth.setDomain(DOMAIN);
        auth.setTokenKind(tokenKind);
        auth.setToken(token);
        auth.setProfileKey(profileKey);
        authAdapter.insertOrUpdate(auth);
        // Must come after insertOrUpdate; the other way round, replacing the row would drop the
        // key just written.
        authAdapter.setClientKey(DOMAIN, clientKey);
    }

    public String getTokenKind() {
        return tokenKind;
    }

    public String getToken() {
        return token;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getProfileKey() {
        return profileKey;
    }

    /**
     * The profile key of the last status; after a restart, the stored one until a status comes.
     */
    public String getLastProfileKey() {
        return profileKey;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean getHasEmail() {
        return hasEmail;
    }

    public String getProfileEmail() {
        return profileEmail;
    }

    public boolean isHideAds() {
        return hideAds;
    }
}
