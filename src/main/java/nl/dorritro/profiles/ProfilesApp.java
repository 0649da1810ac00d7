/*
 * Application object for the profiles app. On start, onCreate brings up Firebase, mobile ads and
 * the Twitter SDK, opens ProfilesDB, builds Props and all HTTP clients from it, loads the Profile
 * and sends a validate request. After that, getTokenData combines profile credentials with install
 * and version data for sendToken. The returned status flows through applyStatus into the profile,
 * the anonymous-token setting and event checks. Fields such as profilesDB, props and the clients
 * stay null until onCreate has run, so other getters depend on it.
 */
package nl.dorritro.profiles;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Debug;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twitter.sdk.android.core.Twitter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.dorritro.profiles.client.Cancellable;
import nl.dorritro.profiles.client.Canceller;
import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.client.SharedDependency;
import nl.dorritro.profiles.client.TokenData;
import nl.dorritro.profiles.db.ProfilesDB;
import nl.dorritro.profiles.db.models.AppInvite;
import nl.dorritro.profiles.fragments.StatusFragment;
import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.handlers.EventHandler;
import nl.dorritro.profiles.itf.StatusApp;
import nl.dorritro.profiles.providers.TextProvider;
import nl.dorritro.profiles.util.JsonUtil;
import nl.dorritro.profiles.util.NoContextException;
import nl.dorritro.profiles.util.StringUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.WnConstants;
import nl.dordalix.enums.JsonDistributor;
import nl.dordalix.enums.JsonPlatform;
import nl.dordalix.exception.JsonException;
import nl.dordalix.models.JsonProfileStatus2;
import nl.dordalix.models.JsonResponse;
import nl.dordalix.models.request.PostAppInvited;
import nl.dordalix.models.request.PostValidate;

public class ProfilesApp extends ProfilesClientsApp implements Canceller, StatusApp {

    /**
     * Minimum gap between interstitial ads in milliseconds (15 minutes).
     */
    private static final long AD_FREQUENCY = 15 * 60 * 1000;

    private InterstitialAd interstitialAd;
    /**
     * Final and created with the app, so every caller of getSearchFilterDependency shares this one
     * instance.
     */
    private final SharedDependency searchFilterDependency = new SharedDependency();
    private ProfilesDB profilesDB;
    private TextProvider textProvider;
    private Props props;
    private ErrorLogHandler errorLogHandler;
    private EventHandler eventHandler;
    /**
     * Filled lazily by getInstallID from the settings table, then cached for the process lifetime.
     */
    private String installID;
    /**
     * A value of 0 means not read yet; getVersionCode fills it from package info.
     */
    private int versionCode;
    /**
     * A null value means not read yet; getVersionName fills it from package info.
     */
    private String versionName;
    private boolean requiresName;

    /**
     * Passed to postValidate; both callbacks are empty, so the validate response is not applied
     * anywhere.
     */
    private ResultHandler<JsonResponse> postLaunchResultHandler = new ResultHandler<JsonResponse>() {
        @Override
        public void onComplete(JsonResponse jsonResponse) throws NoContextException {
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    };

    /**
     * Created eagerly, but it only holds stored data after profile.onCreate(profilesDB) runs in
     * onCreate.
     */
    private Profile profile = new Profile();

    /**
     * Starting at 0 makes the first check in showAd pass as soon as an ad is loaded, because the
     * current time minus 0 far exceeds 900000.
     */
    private long lastAds = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_app_id));
        Twitter.initialize(this);
        // The database must exist before Props, which reads its string adapter, and before
        // createClients, which passes it to the image client.
        profilesDB = new ProfilesDB(this);
        props = new Props(profilesDB.getString());
        // Clients need props first, because getApiUrls reads the stored "server" key from props.
        createClients(profilesDB);
        textProvider = new TextProvider(this);
        // The profile is loaded before postValidate and before any token data is built from it.
        profile.onCreate(profilesDB);
        // Requires the clients from createClients; it may also create and store the install ID on
        // first launch.
        postValidate();
        errorLogHandler = new ErrorLogHandler(this);
        eventHandler = new EventHandler(this);
        // Loading starts here so that showAd later finds an ad ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public ProfilesDB getProfilesDB() {
        return profilesDB;
    }

    public TextProvider getTextProvider() {
        return textProvider;
    }

    public SharedDependency getSearchFilterDependency() {
        return searchFilterDependency;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void logout() {
        // The jar is shared by every client, so clearing it drops the session for all of them, not
        // just the profiles client.
        getJar().clear();
        profile.clearToken("ProfilesApp.logout");
        LoginManager.getInstance().logOut();
    }

    public void inviteAndroidFriends(FragmentActivity activity) {
        // The result returns to the activity under ProfilesActivity.REQUEST_INVITE.
        activity.startActivityForResult(
                new AppInviteInvitation.IntentBuilder(getTextProvider().getInvitationTitle())
                        .setMessage(getTextProvider().getInvitationMessage())
                        .setDeepLink(Uri.parse(getString(R.string.invitation_link)))
                        .build(),
                ProfilesActivity.REQUEST_INVITE
        );
    }

    public void applyStatus(JsonProfileStatus2 status, Context context) {
        profile.applyStatus(status, context);
        // A new token is stored only when the kind is anonymous and the token is non-null and
        // non-empty; otherwise the saved anonymous token stays.
        if (WnConstants.ANONYMOUS_TOKEN.equals(status.getTokenKind()) && status.getNewToken() != null && !status.getNewToken().isEmpty())
            setAnonymousToken(status.getNewToken());
        // Runs after the status is applied, so it sees the profile key just set.
        getEventHandler().checkEvents(context, profile.getLastProfileKey());
    }

    public void checkAppInvites(Canceller canceller) {
        // Each stored invite is posted on its own, and each handler deletes only its own row on
        // success, so failed invites remain for the next call.
        for (AppInvite appInvite : getProfilesDB().getAppInvite().getAppInvites())
            getProfilesClient().postAppInvited(canceller, new PostAppInvited(appInvite.getInviteID()), new AppInvitedResultHandler(appInvite.getInviteID()));
    }

    public JsonPlatform getPlatform() {
        return JsonPlatform.ANDROID;
    }

    public JsonDistributor getDistributor() {
        return JsonDistributor.PLAYSTORE;
    }

    public void showPrivacyPolicy() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getPrivacyPolicyUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean isRequiresName() {
        return requiresName;
    }

    public void setRequiresName(boolean requiresName) {
        this.requiresName = requiresName;
    }

    /**
     * The version and install getters it calls may read package info or create the install ID on
     * first use.
     */
    public TokenData getTokenData() {
        TokenData tokenData = new TokenData();
        tokenData.setTokenKind(profile.getTokenKind());
        tokenData.setToken(profile.getToken());
        tokenData.setClientKey(profile.getClientKey());
        tokenData.setLanguage(getLanguage());
        tokenData.setFcmToken(getFcmToken());
        tokenData.setPlatform(getPlatform());
        tokenData.setDistributor(getDistributor());
        tokenData.setVersionName(getVersionName());
        tokenData.setVersionCode(getVersionCode());
        tokenData.setInstallID(getInstallID());
        return tokenData;
    }

    public Props getProps() {
        return props;
    }

    public void writeAppInvite(String inviteID) {
        AppInvite appInvite = new AppInvite();
        appInvite.setInviteID(inviteID);
        getProfilesDB().getAppInvite().insertOrIgnore(appInvite);
    }

    public void setServer(String server) {
        // Rebuilding the clients also replaces the cookie jar, so existing session cookies are
        // dropped.
        getProps().setString("server", server);
        createClients(profilesDB);
    }

    /**
     * A stored server is the only one the clients use; without one, the app's own servers apply.
     */
    @Override
    public String[] getApiUrls() {
        // An empty stored value falls back to the base servers; any other value becomes a
        // one-element array.
        String server = getProps().getString("server", "");
        return server.isEmpty() ? super.getApiUrls() : new String[]{server};
    }

    public String getFcmToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    @Override
    public ErrorLogHandler getErrorLogHandler() {
        return errorLogHandler;
    }

    public String getSetting(String namespace, String key, String defaultValue) {
        // Only a null from the database leads to the default; an empty stored string is returned
        // as is.
        String value = getProfilesDB().getSetting().get(namespace, key);
        return value != null ? value : defaultValue;
    }

    public void setSetting(String namespace, String key, String value) {
        getProfilesDB().getSetting().set(namespace, key, value);
    }

    public void checkAds(AdView adView) {
        // Ads are hidden for profiles with hide-ads set and while isDebugOrAdmin is true;
        // otherwise the banner SDK is initialized again and a fresh banner request is made.
        if (profile.isHideAds() || isDebugOrAdmin())
            adView.setVisibility(View.GONE);
        else {
            MobileAds.initialize(getApplicationContext(), getString(R.string.banner_app_id));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public int getVersionCode() {
        // On failure it returns 0 without caching, so the next call tries the package lookup
        // again.
        if (versionCode == 0) {
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Throwable e) {
                return 0;
            }
        }
        return versionCode;
    }

    public String getVersionName() {
        // On failure "" is returned but not cached, so the next call tries again.
        if (versionName == null) {
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Throwable e) {
                return "";
            }
        }
        return versionName;
    }

    @Override
    public boolean isDebugOrAdmin() {
        // isDebug depends on whether a debugger is attached right now, so the result can change
        // while the app runs.
        return profile.isAdmin() || isDebug();
    }

    public static boolean isDebug() {
        return Debug.isDebuggerConnected();
    }

    public String getAnonymousToken() {
        return getSetting("", "anonymousToken", "");
    }

    public void setAnonymousToken(String anonymousToken) {
        // Stored under the empty namespace; the BackupManager call marks the data for the next
        // backup, and any failure there is only printed.
        setSetting("", "anonymousToken", anonymousToken);
        try {
            new BackupManager(this).dataChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getBackupData() {
        // Only the anonymous token goes into the backup, as a one-entry JSON string map.
        Map<String, String> data = new HashMap<>();
        data.put("anonymousToken", getAnonymousToken());
        return JsonUtil.toJson(data);
    }

    public void restoreBackupData(String json) {
        Map<String, String> object = JsonUtil.readStringMap(json);
        // A missing key leaves the current anonymous token untouched; a present key goes through
        // setAnonymousToken and requests another backup.
        if (object.containsKey("anonymousToken"))
            setAnonymousToken(object.get("anonymousToken"));
    }

    public Profile getProfile() {
        return profile;
    }

    @Override
    public void sendToken(final Restartable errorOrigin, final StatusFragment statusFragment) {
        // The canceller's register and unregister do nothing, so this request is not tied to any
        // screen and cannot be cancelled through it.
        getProfilesClient().sendToken(new Canceller() {
            @Override
            public void register(Cancellable cancellable) {
            }

            @Override
            public void unregister(Cancellable cancellable) {
            }

            public ProfilesApp getApp() {
                return ProfilesApp.this;
            }

            @Override
            public ErrorLogHandler getErrorLogHandler() {
                return getApp().getErrorLogHandler();
            }
        }, getTokenData(), new ResultHandler<JsonProfileStatus2>() {
            @Override
            public void onComplete(JsonProfileStatus2 jsonProfileStatus) {
                // The status is applied first so that the restarted operation runs with the new
                // token.
                applyStatus(jsonProfileStatus, ProfilesApp.this);
                errorOrigin.restart();
            }

            @Override
            public void onMoved(WebResponse webResponse) {
            }
        }, new ErrorHandler() {
            @Override
            public void onException(String action, Exception e, Restartable restartable) {
                // Errors go to the status fragment's handler with errorOrigin as the restartable,
                // so a retry restarts the original operation rather than this token request.
                statusFragment.getErrorHandler().onException(action, e, errorOrigin);
            }

            @Override
            public void onJsonException(JsonException e, Restartable restartable) throws NoContextException {
                statusFragment.getErrorHandler().onJsonException(e, errorOrigin);
            }

            @Override
            public void onRestart() {
            }
        });
    }

    @Override
    public void clearToken(String reason) {
        getProfile().clearToken(reason);
    }

    public String getInstallID() {
        // The first call reads the settings table; later calls return the cached value.
        if (installID == null) {
            installID = profilesDB.getSetting().get("", "installID");
            if (installID == null || installID.isEmpty()) {
                // A random 64-character ID is written, then read back, so the cached ID is
                // whatever the table holds after the write.
                getProfilesDB().getSetting().setIgnore("", "installID", StringUtil.randomString(64));
                installID = profilesDB.getSetting().get("", "installID");
            }
        }
        return installID;
    }

    private void postValidate() {
        // Sends package name, install ID and version code and name; the response goes to the empty
        // postLaunchResultHandler.
        PostValidate postValidate = new PostValidate();
        postValidate.setApplicationID(getPackageName());
        postValidate.setInstallID(getInstallID());
        postValidate.setVersionCode(getVersionCode());
        postValidate.setVersionName(getVersionName());
        getProfilesClient().postValidate(this, postValidate, postLaunchResultHandler);
    }

    public void showAd() {
        // All three conditions must hold: for example, with lastAds at t, a call at t + 600000 ms
        // is skipped and a call at t + 900000 ms shows the ad.
        if (interstitialAd.isLoaded() && !isDebugOrAdmin() && System.currentTimeMillis() - lastAds >= AD_FREQUENCY) {
            interstitialAd.show();
            // The next one loads now, so that it is ready when AD_FREQUENCY has passed again.
            interstitialAd.loadAd(new AdRequest.Builder().build());
            lastAds = System.currentTimeMillis();
        }
        // For debug or admin users the ad condition above fails, and each call shows a short
        // "Show" toast instead.
        if (isDebugOrAdmin())
            Toast.makeText(this,"Show",Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the invite ID so a successful post deletes exactly that stored invite; onMoved does
     * nothing, so the row stays.
     */
    private class AppInvitedResultHandler implements ResultHandler<JsonResponse> {
        private String inviteID;

        public AppInvitedResultHandler(String inviteID) {
            this.inviteID = inviteID;
        }

        @Override
        public void onComplete(JsonResponse jsonResponse) {
            profilesDB.getAppInvite().delete(inviteID);
        }

        @Override
        public void onMoved(WebResponse webResponse) {
        }
    }

    /**
     * Register and unregister do nothing, so requests that use the app as their canceller are not
     * tracked.
     */
    @Override
    public void register(Cancellable cancellable) {
    }

    @Override
    public void unregister(Cancellable cancellable) {
    }

    public ProfilesApp getApp() {
        return this;
    }

    public boolean isInviteFriendsSupported() {
        return true;
    }

    @Override
    public void showLoginActivity(FragmentActivity activity) {
    }
}
