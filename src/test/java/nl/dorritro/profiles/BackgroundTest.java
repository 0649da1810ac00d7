/*
 * Tests the app's background work on a profile that has signed in anonymously and registered in
 * signIn before each test. It covers push notifications for invitations, push-token renewal,
 * backup and restore, app invitations, error-log upload, image caching and ads. Server-side state
 * is read and changed through Account records from me() and inviter(). Services and the backup
 * agent are started through Robolectric controllers. host.launch(null) is used as the next status
 * round, and private application fields for ads are read and set with ReflectionHelpers to control
 * timing.
 */
package nl.dorritro.profiles;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.dorritro.backend.Account;
import nl.dorritro.backend.Catalogue;
import nl.dorritro.backend.Likes;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.LoginActivity;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.mix.SettingsActivity;
import nl.dorritro.profiles.agents.ProfilesBackupAgent;
import nl.dorritro.profiles.adapters.ViewPagerAdapter;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.db.models.Image;
import nl.dorritro.profiles.handlers.IgnoreErrorHandler;
import nl.dorritro.profiles.service.FirebaseMessageService;
import nl.dorritro.profiles.service.FirebaseRegisterService;
import nl.dorritro.profiles.models.Interest;
import nl.dorritro.profiles.util.DateUtil;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.enums.JsonEventType;
import nl.dordalix.models.JsonEvent;
import nl.dordalix.models.JsonProfileSettings;
import nl.dordalix.models.request.PostErrorLog2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundTest {

    private AppHost host;
    /**
     * The MainActivity reached in signIn; the ad and pager tests work on it directly.
     */
    private Activity main;

    /** A new install signs in anonymously and registers: the main screen. */
    @Before
    public void signIn() throws Exception {
        host = new AppHost();
        main = host.signInAnonymously();
        assertTrue(main instanceof MainActivity);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private Account me() {
        // Finds the server account for the profile key the app holds at the time of the call.
        return host.server.accounts().byKey(host.app().getProfile().getProfileKey());
    }

    /** A registered profile that has invited me. */
    private Account inviter(Account me, String name) {
        Account inviter = host.server.accounts().create(false);
        inviter.name = name;
        inviter.registrationComplete = true;
        // The invitation is also recorded on my account through inviteKeys, so server state
        // matches the push built in the test.
        me.inviteKeys.add(inviter.profileKey);
        return inviter;
    }

    @Test
    public void friendRequestPushShowsOneNotificationThatOpensTheMainScreen() throws Exception {
        Account me = me();
        Account ann = inviter(me, "Ann");
        // The push the server sends to the invited profile: the event, for that profile.
        JsonEvent event = new JsonEvent(JsonEventType.INVITE, 1000);
        // toJsonProfile renders the inviter's profile as seen from my account.
        event.attachItem(host.server.accounts().toJsonProfile(ann, me));
        Map<String, String> data = new HashMap<>();
        // The message data carries the event as JSON under body and my profile key under
        // profileKey.
        data.put("body", new Gson().toJson(event));
        data.put("profileKey", me.profileKey);

        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        host.launch(null);

        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The FriendRequests channel must exist and the notification must be posted to it.
        assertNotNull(manager.getNotificationChannel("FriendRequests"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("FriendRequests", notification.getChannelId());
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Ann"));
        assertNotNull(notification.getLargeIcon());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Tapping opens MainActivity with the inviter's profile key in the invite extra.
        assertEquals(ann.profileKey, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("invite"));

        // Dismissed; the same push again and the next status show it no more.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        host.launch(null);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // A renewed request (a later ts) is shown again.
        data.put("body", new Gson().toJson(event).replace("\"ts\":1000", "\"ts\":2000"));
        // Only the ts changes, 1000 to 2000, by editing the JSON text; waitFor is used because the
        // notification is not there at once.
        service.onMessageReceived(new RemoteMessage(data));
        AppHost.waitFor("the renewed request", () -> shadowOf(manager).getAllNotifications().size() == 1);

        // A request from Carl while Ann's is untapped takes its place and opens Carl's profile.
        Account carl = inviter(me, "Carl");
        JsonEvent second = new JsonEvent(JsonEventType.INVITE, 3000);
        second.attachItem(host.server.accounts().toJsonProfile(carl, me));
        data.put("body", new Gson().toJson(second));
        service.onMessageReceived(new RemoteMessage(data));
        // Index 0 must now show the second inviter's name and carry that inviter's key as the
        // invite extra.
        AppHost.waitFor("Carl's request", () -> String.valueOf(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Carl"));
        assertEquals(carl.profileKey, shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("invite"));
    }

    @Test
    public void newPushTokenIsPostedWithTheClientData() throws Exception {
        String old = me().fcmToken;
        // Before renewal the server holds the same token as the app.
        assertEquals(host.app().getFcmToken(), old);

        // The push service issues a new token and tells the app's service.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();
        // onNewToken is called by hand as the push service would; waitFor polls the server until
        // the account has the new token.
        Robolectric.buildService(FirebaseRegisterService.class).create().get().onNewToken(token);
        AppHost.waitFor("the new token on the server", () -> token.equals(me().fcmToken));
        // The post also carries the language of the default locale.
        assertEquals(Locale.getDefault().getLanguage(), me().language);
    }

    @Test
    public void restoreOnANewInstallBringsBackTheAnonymousProfile() throws Exception {
        String profileKey = host.app().getProfile().getProfileKey();
        String anonymousToken = host.app().getAnonymousToken();
        assertFalse(anonymousToken.isEmpty());

        ProfilesBackupAgent agent = BackupAgentController.of(new ProfilesBackupAgent()).create().get();
        BackupDataOutput output = BackupDataOutputFactory.newInstance();
        agent.onBackup(state("old", ParcelFileDescriptor.MODE_READ_ONLY), output, state("new", ParcelFileDescriptor.MODE_WRITE_ONLY));
        List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(output)).getEntities();
        // onBackup writes into a Robolectric shadow output whose entities are read back; exactly
        // one is expected.
        assertEquals(1, entities.size());

        // A new install: no token, no settings; then the system restores the backup.
        host.app().logout();
        // logout alone leaves settings behind; deleting all rows of the setting table gives the
        // state of a new install, which the empty anonymous token confirms.
        host.app().getProfilesDB().getSqLite().delete("setting", null, null);
        assertEquals("", host.app().getAnonymousToken());
        BackupDataInput input = BackupDataInputBuilder.newBuilder().addEntity(entities.get(0)).build();
        // The one backed-up entity is fed back as restore input, with 1 as the app version code.
        agent.onRestore(input, 1, state("restored", ParcelFileDescriptor.MODE_WRITE_ONLY));
        assertEquals(anonymousToken, host.app().getAnonymousToken());

        Activity login = host.launch(null);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.anonymousLoginButton).performClick();
        assertTrue(host.run() instanceof MainActivity);
        assertEquals(profileKey, host.app().getProfile().getProfileKey());
        // Anonymous sign-in after restore goes straight to MainActivity with the original profile
        // key and creates no second account.
        assertEquals(1, host.server.accounts().all().size());
    }

    private static ParcelFileDescriptor state(String name, int mode) throws Exception {
        File file = File.createTempFile(name, ".state");
        // Opens a new temp file with the given mode plus MODE_CREATE, for the old and new state
        // descriptors that onBackup and onRestore take.
        return ParcelFileDescriptor.open(file, mode | ParcelFileDescriptor.MODE_CREATE);
    }

    @Test
    public void anInvitationThatOpensTheAppIsSentOnceAtTheStatusAndDeletedWhenTaken() throws Exception {
        // Starts MainActivity with an intent carrying invitation id invite-1 and the app's
        // invitation link, as a tapped invitation would.
        Activity invited = host.start(AppInviteReferral.addReferralDataToIntent("invite-1",
                host.app().getString(R.string.invitation_link), new Intent(main, MainActivity.class)));
        host.run();
        assertEquals(Arrays.asList("invite-1"), me().appInvitedIDs);
        // After run, the id is on my account and the local invite table is empty: sent with the
        // status, then deleted.
        assertTrue(host.app().getProfilesDB().getAppInvite().getAppInvites().isEmpty());
        // Back on that screen, its intent brings the invitation no more.
        host.start(new Intent(invited, SettingsActivity.class)).finish();
        // Finishing SettingsActivity brings back the same invited activity; its old intent must
        // not send the id again, so the list keeps one entry.
        assertSame(invited, host.run());
        assertEquals(Arrays.asList("invite-1"), me().appInvitedIDs);
    }

    @Test
    public void handlerFaultIsLoggedAndSentOnce() throws Exception {
        ResultHandler<JsonProfileSettings> failing = new ResultHandler<JsonProfileSettings>() {
            // onComplete throws, so the error-log path is taken for the settings request.
            @Override public void onComplete(JsonProfileSettings settings) { throw new IllegalStateException("handler fault"); }
            @Override public void onMoved(WebResponse response) { }
        };
        host.app().getProfilesClient().getProfileSettings(host.app(), failing, IgnoreErrorHandler.INSTANCE);
        // Waits first for the log to reach the server, then for the local copy to be removed.
        AppHost.waitFor("the sent log", () -> host.server.accounts().errorLogs.size() == 1);
        PostErrorLog2 log = host.server.accounts().errorLogs.get(0);
        // getProfileSettings requests /profiles/setup, and the log records that URL.
        assertEquals("/profiles/setup", log.getUrl());
        assertTrue(log.getStackTrace().contains("handler fault"));
        AppHost.waitFor("the log deleted", () -> host.app().getProfilesDB().getErrorLog().getAll().isEmpty());

        // The next status syncs the logs again: nothing is left to send.
        host.launch(null);
        // Still one log on the server: the status round found nothing left to send.
        assertEquals(1, host.server.accounts().errorLogs.size());
    }

    @Test
    public void imageIsCachedForADayThenAskedAgainWithIfModifiedSince() throws Exception {
        String path = trackImagePath();
        Image image = host.app().getProfilesDB().getImage().get(path);
        // A track image the main screen already stored; it needs a lastModified for the
        // conditional request later.
        assertNotNull(image.getLastModified());

        // An hour old: the next screen takes it from the table without asking.
        long hourAgo = DateUtil.now() - 3600;
        // 3600 seconds is one hour, inside the one-day cache time.
        image.setTs(hourAgo);
        host.app().getProfilesDB().getImage().update(path, image);
        host.launch(null);
        // The ts is unchanged after the launch, so the image was not fetched again.
        assertEquals(hourAgo, host.app().getProfilesDB().getImage().get(path).getTs());

        // A day old: asked again with If-Modified-Since; the server answers 304, the bytes stay.
        byte[] stored;
        try (InputStream in = Catalogue.class.getResourceAsStream("images/song.png")) {
            stored = in.readAllBytes();
        }
        // The content is set to the bundled song image so the test can check those bytes survive a
        // 304 reply.
        image.setContent(stored);
        // 25 * 3600 = 90000 seconds, one hour past a day, so the entry counts as expired.
        image.setTs(DateUtil.now() - 25 * 3600);
        host.app().getProfilesDB().getImage().update(path, image);
        host.launch(null);
        Image again = host.app().getProfilesDB().getImage().get(path);
        // A ts within the last 60 seconds shows the entry was refreshed; the content still equals
        // the stored bytes.
        assertTrue(DateUtil.now() - again.getTs() < 60);
        assertArrayEquals(stored, again.getContent());
    }

    private String trackImagePath() {
        // Finds a cached image whose url starts with /image/track/; the test fails at once if the
        // main screen stored none.
        try (Cursor cursor = host.app().getProfilesDB().getSqLite().rawQuery("SELECT url FROM images WHERE url LIKE ?", new String[]{"/image/track/%"})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    @Test
    public void bannerShowsUnlessTheStatusHidesAds() throws Exception {
        AdView banner = main.findViewById(R.id.adView);
        assertTrue(banner.isShown());
        // A height above 0 shows the banner was laid out, not only visible.
        assertTrue(banner.getHeight() > 0);

        me().hideAds = true;
        // Each flag is set on the server account and read by the next launch's status; hideAds
        // hides the banner.
        assertFalse(AppHost.shown(host.launch(null), R.id.adView));

        me().hideAds = false;
        me().admin = true;
        // admin also hides it, with hideAds back to false.
        assertFalse(AppHost.shown(host.launch(null), R.id.adView));
    }

    @Test
    public void interstitialComesBeforeADetailScreenAtMostOnceIn15Minutes() throws Exception {
        // A liked song puts an item on the likes tab at pager index 2.
        host.server.likes().put(me(), Catalogue.SONG, "lena-vos-neon-river", Likes.LIKE, null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        AppHost.settle();
        // The ad object is read once so the test can check the next ad loads right after one is
        // shown.
        InterstitialAd ad = ReflectionHelpers.getField(host.app(), "interstitialAd");
        clickInterest();
        // lastAds holds when an ad was last shown, in milliseconds; a positive value shows the
        // first detail screen brought one.
        long shown = ReflectionHelpers.getField(host.app(), "lastAds");
        assertTrue(shown > 0);
        // The next ad is loaded at once, but another detail screen soon after shows none.
        assertTrue(ad.isLoaded());
        main.onBackPressed();
        AppHost.settle();
        clickInterest();
        // A second detail screen right after leaves lastAds unchanged: no ad was shown.
        assertEquals(shown, (long) ReflectionHelpers.getField(host.app(), "lastAds"));
        // 15 minutes after the last one, the next one shows.
        ReflectionHelpers.setField(host.app(), "lastAds", shown - 15 * 60 * 1000);
        main.onBackPressed();
        AppHost.settle();
        clickInterest();
        // At or after shown, since the new value is the time of the new ad.
        assertTrue((long) ReflectionHelpers.getField(host.app(), "lastAds") >= shown);
    }

    /** Opens the first liked item on the likes tab. */
    private void clickInterest() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        RecyclerView list = ((ViewPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1000 by 3000 so its view holders exist for
        // the lookup below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Only rows tagged with an Interest are liked items; other rows are skipped.
            if (row.getTag() instanceof Interest) {
                row.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no liked item shown");
    }
}
