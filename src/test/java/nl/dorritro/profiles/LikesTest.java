/*
 * Runs the app under Robolectric through an AppHost and writes likes for Ann and her friend Bob
 * straight to host.server. Each test then opens the likes tab and checks the timeline, the day
 * list and the song, raw song, track and artist screens, both on screen and on the server. The
 * helpers open, tap, view, text and click all act inside the screen that current finds in the
 * tab's wrapper fragment. Lists are measured and laid out by hand before their rows are read, and
 * every action is followed by AppHost.settle so posted work finishes before the assertions.
 */
package nl.dorritro.profiles;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.dordalix.enums.JsonShareLevel;
import nl.dorritro.backend.Account;
import nl.dorritro.backend.Catalogue;
import nl.dorritro.backend.Likes;
import nl.dorritro.backend.SessionRoutes;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.mix.SettingsActivity;
import nl.dorritro.profiles.fragments.ArtistFragment;
import nl.dorritro.profiles.fragments.InterestsAggregationsFragment;
import nl.dorritro.profiles.fragments.InterestsListFragment;
import nl.dorritro.profiles.fragments.InterestsWrapperFragment;
import nl.dorritro.profiles.fragments.RawSongDetailsFragment;
import nl.dorritro.profiles.fragments.SongDetailsFragment;
import nl.dorritro.profiles.fragments.TrackDetailsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LikesTest {
    /**
     * One day in milliseconds, 86,400,000; like subtracts daysAgo times this from now, so 3 days
     * ago is 259,200,000 ms back, and the long factor keeps the product out of int range.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Package name of the external player, used both as the id the store link must end with and as
     * the package that installPlayer registers.
     */
    private static final String PLAYER = "com.example.songswiper";

    /**
     * Each test creates this, through signInWithFriend or directly, and tearDown closes it, so
     * every test must set it before it ends.
     */
    private AppHost host;
    private Activity main;
    /**
     * Ann is the signed-in profile and Bob her mutual friend, both set by signInWithFriend.
     */
    private Account ann;
    private Account bob;

    @After
    public void tearDown() {
        // Closes the host the test opened, so no app or server state carries into the next test.
        host.close();
    }

    /**
     * Ann's private like and Bob's likes shared with friends are grouped by day, newest first.
     * Bob's private like on the same day is left out, so his day reads "2 songs" and names one
     * song with its artist. A like written after the first load appears only after a pull-down
     * refresh.
     */
    @Test
    public void likesTabShowsOwnAndSharedLikesByDayAndReloadsOnPull() throws Exception {
        signInWithFriend();
        like(ann, Catalogue.SONG, "koen-maas-mirror-ballroom", JsonShareLevel.PRIVATE, 0);
        like(bob, Catalogue.SONG, "lena-vos-neon-river", JsonShareLevel.FRIENDS, 1);
        like(bob, Catalogue.SONG, "lena-vos-glass-balcony", JsonShareLevel.FRIENDS, 1);
        like(bob, Catalogue.SONG, "disco-dunes-sandstorm-strut", JsonShareLevel.PRIVATE, 1);
        like(bob, Catalogue.ARTIST, "polar-harbour", JsonShareLevel.FRIENDS, 3);
        open();
        assertEquals(Arrays.asList("Today", "Ann likes a song", "Mirror Ballroom", "Koen Maas",
                "Yesterday", "Bob likes 2 songs", "Glass Balcony", "Lena Vos",
                "3 days ago", "Bob likes an artist", "Polar Harbour"), rows(R.id.recyclerView));
        like(bob, Catalogue.SONG, "sonja-reyes-satellite-heart", JsonShareLevel.FRIENDS, 0);
        // Pulling down the refresh layout makes the tab load again, which picks up the like
        // written to the server after the tab first loaded.
        AppHost.pullDown((ViewGroup) view(R.id.swipeRefreshLayout));
        assertTrue(rows(R.id.recyclerView).contains("Bob likes a song"));
    }

    /**
     * Tapping a day's row shows that day's list. After another profile signs in through a login
     * link, the tab falls back to the timeline.
     */
    @Test
    public void aDaysLikesListThatDayAndGoBackWhenTheProfileChanges() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.SONG, "lena-vos-neon-river", JsonShareLevel.FRIENDS, 1);
        like(bob, Catalogue.SONG, "lena-vos-glass-balcony", JsonShareLevel.FRIENDS, 1);
        open("Bob likes 2 songs");
        assertTrue(current() instanceof InterestsListFragment);
        List<String> texts = rows(R.id.recyclerView);
        assertEquals("Yesterday", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("Neon River", "Glass Balcony")));
        Account carl = named("Carl");
        // Carl's login link, sent as a VIEW intent to MainActivity, switches the app's profile to
        // Carl, as the next assertion checks.
        host.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SessionRoutes.LINK_BASE + "/login?token="
                + host.server.accounts().newLoginToken(carl.email))).setClass(main, MainActivity.class));
        host.run();
        assertEquals(carl.profileKey, host.app().getProfile().getProfileKey());
        // Finishing the activity the link opened returns to main, where the tab must have left the
        // day list for the timeline.
        host.top().finish();
        host.run();
        assertTrue(current() instanceof InterestsAggregationsFragment);
    }

    /**
     * Ann also likes the song privately, so the screen shows her own like kind and a spinner with
     * three share levels, next to Bob's shared like.
     */
    @Test
    public void songDetailsShowTheSongAddItOnceAndPlayIt() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.SONG, "sonja-reyes-koen-maas-slow-motion-summer", JsonShareLevel.FRIENDS, 0);
        like(ann, Catalogue.SONG, "sonja-reyes-koen-maas-slow-motion-summer", JsonShareLevel.PRIVATE, 0);
        open("Bob likes a song", "Slow Motion Summer");
        assertTrue(current() instanceof SongDetailsFragment);
        assertEquals("Slow Motion Summer", text(R.id.titleText));
        assertEquals("Sonja Reyes & Koen Maas", text(R.id.artistsText));
        assertTrue(picture(R.id.songImage));
        assertEquals("1 friend likes this song", text(R.id.friendsLikesText));
        assertTrue(AppHost.texts(main.findViewById(R.id.friendsFragment)).contains("Bob"));
        assertEquals("I like this", text(R.id.interestKindText));
        Spinner spinner = (Spinner) view(R.id.shareLevelSpinner);
        assertEquals(3, spinner.getCount());
        // Position 0 is the public level, as shareLevelRows shows in another test; settling lets
        // the change reach the server before it is read back.
        spinner.setSelection(0);
        AppHost.settle();
        assertEquals(JsonShareLevel.PUBLIC, host.server.likes().get(ann.profileKey, Catalogue.SONG,
                "sonja-reyes-koen-maas-slow-motion-summer").shareLevel);
        assertTrue(view(R.id.addToPlaylistButton).isEnabled());
        // One press adds the song and disables the button, so the server playlist holds the key
        // exactly once.
        click(R.id.addToPlaylistButton);
        assertFalse(view(R.id.addToPlaylistButton).isEnabled());
        assertEquals(Collections.singletonList("sonja-reyes-koen-maas-slow-motion-summer"),
                host.server.lists().keys(ann, "mainPlaylist"));
        // Without the player installed, the button opens a store page whose link ends in the
        // player's package id. After installPlayer, the same button launches the player itself,
        // with the song key as an extra.
        click(R.id.playInSwipeButton);
        Intent store = shadowOf(host.app()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + PLAYER));
        installPlayer();
        click(R.id.playInSwipeButton);
        Intent play = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(PLAYER, play.getComponent().getPackageName());
        assertEquals("sonja-reyes-koen-maas-slow-motion-summer", play.getStringExtra("songKey"));
        // Tapping an artist in the song's artists list replaces the song screen with that artist's
        // screen.
        tap(R.id.artistsView, "Koen Maas");
        assertTrue(current() instanceof ArtistFragment);
        assertEquals("Koen Maas", text(R.id.nameText));
    }

    /**
     * A raw song shows its own title, but the play button sends the key of the catalogue song it
     * is, lena-vos-neon-river, not its raw key.
     */
    @Test
    public void rawSongDetailsShowTheSongAndPlayTheSongItIs() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.RAW_SONG, "raw-neon-river-live", JsonShareLevel.FRIENDS, 0);
        open("Bob likes a song", "Neon River (Live)");
        assertTrue(current() instanceof RawSongDetailsFragment);
        assertEquals("Neon River (Live)", text(R.id.titleText));
        assertEquals("Lena Vos", text(R.id.artistsText));
        assertEquals("1 friend likes this song", text(R.id.friendsLikesText));
        assertTrue(view(R.id.likeButton).isShown());
        installPlayer();
        click(R.id.playInSwipeButton);
        assertEquals("lena-vos-neon-river", shadowOf(host.app()).getNextStartedActivity().getStringExtra("songKey"));
        // Back from another screen, it loads the song that it was opened with again.
        host.start(new Intent(main, SettingsActivity.class)).finish();
        host.run();
        // The title is checked to be both restored and visible, so the reload must leave the
        // screen showing.
        assertEquals("Neon River (Live)", text(R.id.titleText));
        assertTrue(view(R.id.titleText).isShown());
    }

    @Test
    public void trackDetailsAddTheTrackAndShowItInTheMix() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.TRACK, "qT7mV2xLp0a:1", JsonShareLevel.FRIENDS, 0);
        // The mode button is pressed before the track is opened, so show-in-mix has a mode to
        // leave, which the last two checks confirm.
        main.findViewById(R.id.modeButton).performClick();
        open("Bob likes a song", "Koen Maas - Mirror Ballroom");
        assertTrue(current() instanceof TrackDetailsFragment);
        assertEquals("Koen Maas - Mirror Ballroom", text(R.id.titleText));
        assertEquals("Sunday Night Disco Mix #12 (4:12)", text(R.id.subTitleText));
        assertTrue(picture(R.id.trackImage));
        click(R.id.addToPlaylistButton);
        assertEquals(Collections.singletonList("qT7mV2xLp0a:1"), host.server.lists().keys(ann, "mainPlaylist"));
        // Show in mix turns the pager to the mix tab at index 1 and stores Ann's disco mix video
        // with a position of 252000 ms, which is 4 × 60 + 12 seconds, the 4:12 in the subtitle.
        click(R.id.showInMixButton);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("qT7mV2xLp0a", host.server.mixes().video(ann, "disco").getVideo().getYoutubeID());
        assertEquals(252000, host.server.mixes().video(ann, "disco").getPosition());
        // The mix tab left the playlist mode, and stays in the mix mode.
        assertEquals("Mix mode is on", ((TextView) main.findViewById(R.id.tabModeText)).getText().toString());
        // The lookup default is true, so a false result shows that the mode property was written,
        // not just absent.
        assertFalse(host.app().getProps().getBoolean("mode", true));
    }

    /**
     * If the server refuses a share level change, the spinner returns to the level that was saved
     * before.
     */
    @Test
    public void aShareLevelThatTheServerRefusesGoesBackToTheSavedOne() throws Exception {
        signInWithFriend();
        like(ann, Catalogue.SONG, "lena-vos-neon-river", JsonShareLevel.PRIVATE, 0);
        open("Ann likes a song", "Neon River");
        Spinner spinner = (Spinner) view(R.id.shareLevelSpinner);
        // Reset on another device.
        host.server.likes().remove(ann, Catalogue.SONG, "lena-vos-neon-river");
        // The like no longer exists on the server, so posting the new level fails. The spinner
        // goes back to position 2, the private level, and is enabled again, and the saving
        // progress bar is gone.
        spinner.setSelection(0);
        AppHost.settle();
        assertTrue(spinner.isEnabled());
        assertEquals(2, spinner.getSelectedItemPosition());
        assertEquals(View.GONE, view(R.id.savingProgressbar).getVisibility());
    }

    /**
     * The artist screen lists the artist's songs. A song opened from it checks Ann's playlist on
     * the server, so a song that is already in it can't be added again.
     */
    @Test
    public void artistDetailsShowTheArtistAndOpenItsSongs() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.ARTIST, "lena-vos", JsonShareLevel.FRIENDS, 0);
        open("Bob likes an artist", "Lena Vos");
        assertTrue(current() instanceof ArtistFragment);
        assertEquals("Lena Vos", text(R.id.nameText));
        assertTrue(picture(R.id.songImage));
        assertTrue(view(R.id.likeButton).isShown());
        assertEquals("1 friend likes this song", text(R.id.friendsLikesText));
        assertTrue(rows(R.id.recyclerView).containsAll(Arrays.asList("Neon River", "Glass Balcony")));
        // A song already in the playlist can't be added again.
        host.server.lists().add(ann, "mainPlaylist", Collections.singletonList("lena-vos-glass-balcony"));
        tap(R.id.recyclerView, "Glass Balcony");
        assertTrue(current() instanceof SongDetailsFragment);
        assertEquals("Glass Balcony", text(R.id.titleText));
        assertFalse(view(R.id.addToPlaylistButton).isEnabled());
    }

    /**
     * Like shows the share spinner in place of the like button, and a new level is saved. Reset
     * deletes the like, so the server has none and the buttons come back. Dislike is stored as its
     * own kind.
     */
    @Test
    public void likePanelPostsLikeDislikeResetAndShareLevel() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.ARTIST, "disco-dunes", JsonShareLevel.FRIENDS, 0);
        open("Bob likes an artist", "Disco Dunes");
        click(R.id.likeButton);
        assertEquals("I like this", text(R.id.interestKindText));
        assertEquals(Likes.LIKE, host.server.likes().get(ann.profileKey, Catalogue.ARTIST, "disco-dunes").kind);
        Spinner spinner = (Spinner) view(R.id.shareLevelSpinner);
        assertTrue(spinner.isShown());
        // Each level offered has its words.
        assertEquals(Arrays.asList("Public (visible for everyone)", "Shared with my friends", "Private (not shared)"), shareLevelRows(spinner));
        assertFalse(view(R.id.likeButton).isShown());
        spinner.setSelection(1);
        AppHost.settle();
        assertEquals(JsonShareLevel.FRIENDS, host.server.likes().get(ann.profileKey, Catalogue.ARTIST, "disco-dunes").shareLevel);
        click(R.id.resetButton);
        assertNull(host.server.likes().get(ann.profileKey, Catalogue.ARTIST, "disco-dunes"));
        assertFalse(spinner.isShown());
        assertTrue(view(R.id.likeButton).isShown());
        click(R.id.dislikeButton);
        assertEquals("I dislike this", text(R.id.interestKindText));
        assertEquals(Likes.DISLIKE, host.server.likes().get(ann.profileKey, Catalogue.ARTIST, "disco-dunes").kind);
    }

    /**
     * An anonymous profile can like an artist but never gets a share-level spinner, either at
     * first or after a reset and a new like.
     */
    @Test
    public void anAnonymousProfileGetsNoShareLevelSpinner() throws Exception {
        // Built here rather than in signInWithFriend, so tearDown still has a host to close.
        host = new AppHost();
        main = host.signInAnonymously();
        // The account behind the anonymous profile is looked up by its profile key, so that like
        // can write for it.
        Account me = host.server.accounts().byKey(host.app().getProfile().getProfileKey());
        like(me, Catalogue.ARTIST, "koen-maas", JsonShareLevel.PRIVATE, 0);
        open("You like an artist", "Koen Maas");
        assertEquals("I like this", text(R.id.interestKindText));
        assertFalse(view(R.id.shareLevelSpinner).isShown());
        click(R.id.resetButton);
        click(R.id.likeButton);
        assertEquals(Likes.LIKE, host.server.likes().get(me.profileKey, Catalogue.ARTIST, "koen-maas").kind);
        assertFalse(view(R.id.shareLevelSpinner).isShown());
    }

    /**
     * The first back pops the detail screen and the second pops the day list. Only the third back
     * finishes the main activity.
     */
    @Test
    public void backClosesTheScreensOpenedInTheTabBeforeTheMainScreen() throws Exception {
        signInWithFriend();
        like(bob, Catalogue.SONG, "lena-vos-neon-river", JsonShareLevel.FRIENDS, 0);
        open("Bob likes a song", "Neon River");
        assertTrue(current() instanceof SongDetailsFragment);
        main.onBackPressed();
        AppHost.settle();
        assertTrue(current() instanceof InterestsListFragment);
        main.onBackPressed();
        AppHost.settle();
        assertTrue(current() instanceof InterestsAggregationsFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Collects each item's toString in position order, so the wording of every share level can be
     * checked against the spinner's positions.
     */
    private static List<String> shareLevelRows(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            rows.add(spinner.getItemAtPosition(i).toString());
        return rows;
    }

    private Account named(String name) {
        Account account = host.server.accounts().create(false);
        account.name = name;
        account.email = name.toLowerCase() + "@example.org";
        account.registrationComplete = true;
        return account;
    }

    /** Ann, whose friend is Bob, signs in through a login link. */
    private void signInWithFriend() throws Exception {
        host = new AppHost();
        ann = named("Ann");
        bob = named("Bob");
        // Friendship is set on both accounts before Ann signs in.
        ann.friendKeys.add(bob.profileKey);
        bob.friendKeys.add(ann.profileKey);
        // Opening the login link signs Ann in; the assertion makes every test stop at once if it
        // would run as the wrong profile.
        main = host.launch(SessionRoutes.LINK_BASE + "/login?token=" + host.server.accounts().newLoginToken(ann.email));
        assertEquals(ann.profileKey, host.app().getProfile().getProfileKey());
    }

    /**
     * Writes a LIKE with the given type, key and share level straight to the server, then
     * backdates it: 0 keeps it at now (Today) and 1 puts it in Yesterday.
     */
    private void like(Account account, String type, String key, JsonShareLevel level, int daysAgo) {
        host.server.likes().put(account, type, key, Likes.LIKE, level).date = new Date(System.currentTimeMillis() - daysAgo * DAY);
    }

    /** Opens the likes tab, then (if given) a timeline row and a row of that day. */
    private void open(String... rows) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Index 2 of the pager is the likes tab; settling lets its timeline load before the first
        // tap, and each tap settles too, so the rows are tapped in order across the screens they
        // open.
        AppHost.settle();
        for (String row : rows) {
            tap(R.id.recyclerView, row);
        }
    }

    /** The fragment shown in the likes tab's wrapper. */
    private Fragment current() {
        // Only the activity's top-level fragments are searched. The screen that is returned is the
        // wrapper's child in R.id.fragment, so it changes as rows are tapped and back is pressed.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InterestsWrapperFragment) {
                return fragment.getChildFragmentManager().findFragmentById(R.id.fragment);
            }
        }
        throw new AssertionError("no likes tab");
    }

    private View view(int id) {
        // Ids are looked up only inside the screen shown in the likes tab, not in the rest of
        // main.
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean picture(int id) {
        // True only for a BitmapDrawable that holds a bitmap; an empty image or a drawable of
        // another type gives false.
        Drawable drawable = ((ImageView) view(id)).getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
    }

    private void click(int id) {
        // Fails if the view isn't shown, so a hidden button can't be clicked by accident; the
        // settle afterwards lets the click's effects reach the screen and the server.
        assertTrue(view(id).isShown());
        view(id).performClick();
        AppHost.settle();
    }

    /** The rows of a list, after a layout. */
    private ViewGroup list(int id) {
        ViewGroup list = (ViewGroup) view(id);
        // A RecyclerView adds no child rows until it is measured and laid out. This fixes a 1000
        // by 3000 pixel frame, so only rows that fit in it can be read or tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private List<String> rows(int id) {
        return AppHost.texts(list(id));
    }

    /**
     * Clicks the first laid-out row whose texts include the given text, then settles; if no row
     * matches, it fails and lists every text in the list.
     */
    private void tap(int id, String text) {
        ViewGroup list = list(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }

    /** Installs the player app with its launcher activity. */
    private void installPlayer() {
        // Registers the player's activity with the shadow package manager and gives it a MAIN and
        // LAUNCHER filter, so a launch intent for the package resolves; until then the play button
        // falls back to the store link.
        ComponentName component = new ComponentName(PLAYER, PLAYER + ".MainActivity");
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
