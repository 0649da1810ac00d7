/*
 * Runs the app's playlist editor under Robolectric for an anonymous account, seeding and checking
 * that account's lists on host.server. The helper mainScreen signs in; openPlaylist then puts keys
 * in mainPlaylist and opens PlaylistActivity on top. Each test finds the visible screen by its
 * fragment type with shown and lays out its RecyclerView with rows before reading titles, pictures
 * or texts. Clicks are always followed by AppHost.settle, and results are checked both on screen
 * and in the server's lists.
 */
package nl.dorritro.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nl.dorritro.backend.Account;
import nl.dorritro.backend.Catalogue;
import nl.dorritro.backend.Likes;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.mix.PlaylistActivity;
import nl.dorritro.mix.fragments.MixFragment;
import nl.dorritro.profiles.fragments.ListSourceFragment;
import nl.dorritro.profiles.fragments.ListSourcesFragment;
import nl.dorritro.profiles.fragments.LoadPlaylistFragment;
import nl.dorritro.profiles.fragments.PlaylistFragment;
import nl.dorritro.profiles.fragments.SavePlaylistFragment;
import nl.dorritro.profiles.fragments.YoutubeFragment;
import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.models.JsonList2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaylistTest {

    /**
     * Keys of the items placed in playlists; the tests compare server lists and row titles against
     * them.
     */
    private static final String NEON = "lena-vos-neon-river";
    private static final String SATELLITE_TRACK = "Hk3rPz81sWe:1";
    private static final String COPPER = "midnight-tramways-copper-lights";
    private static final String MIRROR = "koen-maas-mirror-ballroom";

    private AppHost host;
    /**
     * The account from the anonymous sign-in, set by mainScreen and used for every server lookup.
     */
    private Account me;

    @After
    public void tearDown() {
        // Closes the host each test opened, so no state carries into the next test.
        host.close();
    }

    /** Signs in anonymously and registers, as in StartTest; answers the main screen. */
    private MainActivity mainScreen() throws Exception {
        host = new AppHost();
        MainActivity main = (MainActivity) host.signInAnonymously();
        // Takes the first account the server returns, which is the signed-in one only as long as
        // no other account has been created yet.
        me = host.server.accounts().all().iterator().next();
        return main;
    }

    /** Puts the keys in mainPlaylist on the server and opens the playlist editor over the main screen. */
    private Activity openPlaylist(String... keys) throws Exception {
        MainActivity main = mainScreen();
        // The keys reach the server before PlaylistActivity starts, so the editor shows them on
        // its first load; with no keys it opens in its empty state.
        host.server.lists().add(me, "mainPlaylist", Arrays.asList(keys));
        host.start(new Intent(main, PlaylistActivity.class));
        return host.run();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        // Searches only the activity's top-level fragments and returns the first visible one of
        // the type, so screens that swap in and out are found by type; it fails naming the type if
        // none is visible.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.isVisible())
                return (T) fragment;
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The rows of the fragment's list, laid out. */
    private static List<View> rows(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // The fixed 1000 by 3000 layout makes the list bind its rows. Every adapter position must
        // fit in it, because findViewHolderForAdapterPosition gives null for a row that was not
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    private static void assertShows(View view, String text) {
        // The texts are joined with "|", so a check such as "Last week|1 song" matches two
        // neighbouring texts of the row in that order.
        String texts = String.join("|", AppHost.texts(view));
        assertTrue(texts, texts.contains(text));
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        AppHost.settle();
    }

    private static void click(View row) {
        row.performClick();
        AppHost.settle();
    }

    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        for (View row : rows)
            titles.add(((TextView) row.findViewById(R.id.titleText)).getText().toString());
        return titles;
    }

    private static Bitmap picture(View row, int id) {
        // Null when the image has no drawable; a drawable that is not a BitmapDrawable fails the
        // cast.
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
        return picture == null ? null : picture.getBitmap();
    }

    private List<String> playlist() {
        // The playlist keys as stored on the server, in the order the server keeps them.
        return host.server.lists().keys(me, "mainPlaylist");
    }

    /**
     * Tapping a playlist row closes the editor and plays that row's item in the mix tab's playlist
     * mode.
     */
    @Test
    public void showsThePlaylistWithPicturesAndATappedRowPlaysInPlaylistMode() throws Exception {
        MainActivity main = mainScreen();
        host.server.lists().add(me, "mainPlaylist", Arrays.asList(NEON, SATELLITE_TRACK));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.settle();
        main.findViewById(R.id.modeButton).performClick();
        AppHost.settle();
        YoutubeFragment video = (YoutubeFragment) shown(main, MixFragment.class).getChildFragmentManager().findFragmentById(R.id.videoFragment);
        assertEquals("qT7mV2xLp0a", video.getCurrentVideo());
        main.findViewById(R.id.playlistButton).performClick();
        Activity activity = host.run();
        assertTrue(AppHost.shown(activity, R.id.playlistContentsLayout));
        assertFalse(AppHost.shown(activity, R.id.playlistEmptyLayout));
        List<View> rows = rows(shown(activity, PlaylistFragment.class));
        assertEquals(2, rows.size());
        assertShows(rows.get(0), "Neon River");
        assertShows(rows.get(1), "Satellite Heart");
        for (View row : rows)
            assertNotNull(picture(row, R.id.artistImageView));

        // Tapping the second row returns to MainActivity, marks SATELLITE_TRACK as the current key
        // on the server and changes the video of the same YoutubeFragment.
        rows.get(1).performClick();
        assertTrue(host.run() instanceof MainActivity);
        assertEquals(SATELLITE_TRACK, host.server.lists().currentKey(me, "mainPlaylist"));
        assertEquals("Hk3rPz81sWe", video.getCurrentVideo());
    }

    /**
     * A swiped row is deleted on the server. Clear then deletes every item, shows the empty layout
     * and disables itself.
     */
    @Test
    public void aSwipedRowIsRemovedOnTheServerAndClearEmptiesTheList() throws Exception {
        Activity activity = openPlaylist(NEON, SATELLITE_TRACK, COPPER);
        PlaylistFragment playlist = shown(activity, PlaylistFragment.class);
        RecyclerView list = playlist.getView().findViewById(R.id.recyclerView);
        // This first layout creates the view holder that the swipe below needs.
        rows(playlist);
        // The swipe as the attached ItemTouchHelper reports it to its callback.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(list.getItemDecorationCount() - 1);
        // The callback is not public in ItemTouchHelper, so it is read by its field name through
        // reflection.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        // Swiping position 1 removes SATELLITE_TRACK, which leaves NEON and COPPER both on the
        // server and on screen.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        AppHost.settle();
        assertEquals(Arrays.asList(NEON, COPPER), playlist());
        assertEquals(Arrays.asList("Neon River", "Copper Lights"), titles(rows(playlist)));

        click(playlist, R.id.clearButton);
        assertTrue(playlist().isEmpty());
        assertTrue(AppHost.shown(activity, R.id.playlistEmptyLayout));
        assertFalse(AppHost.shown(activity, R.id.playlistContentsLayout));
        assertFalse(activity.findViewById(R.id.clearButton).isEnabled());
    }

    /**
     * The radio source lists stations, and each ticked station gives its songs, all ticked at
     * first. Only the songs still ticked are added, in list order.
     */
    @Test
    public void songsFromRadioStationsAreAddedAsTicked() throws Exception {
        Activity activity = openPlaylist();
        assertTrue(AppHost.shown(activity, R.id.playlistEmptyLayout));
        // The add-songs button of the empty layout opens the list of sources, where index 2 is
        // radio stations.
        click(shown(activity, PlaylistFragment.class), R.id.addSongsButton);
        List<View> sources = rows(shown(activity, ListSourcesFragment.class));
        assertShows(sources.get(2), "Radio stations");
        click(sources.get(2));

        ListSourceFragment stations = shown(activity, ListSourceFragment.class);
        List<View> stationRows = rows(stations);
        assertShows(stationRows.get(1), "Kanaal Acht");
        assertNotNull(picture(stationRows.get(1), R.id.imageView));
        View continueButton = stations.getView().findViewById(R.id.continueButton);
        // After checkItemsButton no station is ticked, so continue stays disabled until a row is
        // ticked; here the first two are ticked.
        click(stations, R.id.checkItemsButton);
        stationRows = rows(stations);
        assertFalse(continueButton.isEnabled());
        stationRows.get(0).performClick();
        stationRows.get(1).performClick();
        assertTrue(continueButton.isEnabled());
        click(stations, R.id.continueButton);

        // Zuidgolf FM and Kanaal Acht play 7 songs, all ticked at first.
        ListSourceFragment songs = shown(activity, ListSourceFragment.class);
        List<View> songRows = rows(songs);
        assertEquals(7, songRows.size());
        assertNotNull(picture(songRows.get(0), R.id.artistImageView));
        View addButton = songs.getView().findViewById(R.id.addButton);
        // The add button's text counts the ticked songs: 7 now and 6 after one is unticked below.
        assertShows(addButton, "7");
        // The first press of checkSongsButton unticks every song and disables add; the second
        // press ticks them all again.
        click(songs, R.id.checkSongsButton);
        rows(songs);
        assertFalse(addButton.isEnabled());
        click(songs, R.id.checkSongsButton);
        songRows = rows(songs);
        assertTrue(addButton.isEnabled());
        // The titles are read while all 7 songs are ticked; removing index 1 later gives the 6
        // titles the playlist must show.
        List<String> ticked = titles(songRows);
        songRows.get(1).performClick();
        assertShows(addButton, "6");
        click(songs, R.id.addButton);

        ticked.remove(1);
        assertEquals(6, playlist().size());
        assertEquals(ticked, titles(rows(shown(activity, PlaylistFragment.class))));
    }

    /**
     * Liked songs can be picked by date range, and friends' shared likes by friend; each add
     * appends to the playlist.
     */
    @Test
    public void likedSongsByDateRangeAndFriendsLikesAreAdded() throws Exception {
        Activity activity = openPlaylist();
        // COPPER is backdated 60 days while NEON keeps the time now, so "Last week" counts 1 song
        // and "Last year", the third range, counts both.
        host.server.likes().put(me, Catalogue.SONG, COPPER, Likes.LIKE, null).date = new Date(System.currentTimeMillis() - 60L * 24 * 3600 * 1000);
        host.server.likes().put(me, Catalogue.SONG, NEON, Likes.LIKE, null);
        Account friend = host.server.accounts().create(false);
        friend.name = "Mara";
        friend.friendKeys.add(me.profileKey);
        me.friendKeys.add(friend.profileKey);
        // Mara shares one song and one track with friends, so the two of them are offered once she
        // is picked.
        host.server.likes().put(friend, Catalogue.SONG, MIRROR, Likes.LIKE, JsonShareLevel.FRIENDS);
        host.server.likes().put(friend, Catalogue.TRACK, SATELLITE_TRACK, Likes.LIKE, JsonShareLevel.FRIENDS);

        click(shown(activity, PlaylistFragment.class), R.id.addButton);
        // Source 0 gives the date ranges; source 1, used further down, gives friends.
        click(rows(shown(activity, ListSourcesFragment.class)).get(0));
        List<View> ranges = rows(shown(activity, ListSourceFragment.class));
        assertEquals(4, ranges.size());
        assertShows(ranges.get(0), "Last week|1 song");
        assertShows(ranges.get(2), "Last year|2 songs");
        click(ranges.get(0));
        ListSourceFragment songs = shown(activity, ListSourceFragment.class);
        assertEquals(Arrays.asList("Neon River"), titles(rows(songs)));
        click(songs, R.id.addButton);
        assertEquals(Arrays.asList(NEON), playlist());

        click(shown(activity, PlaylistFragment.class), R.id.addButton);
        click(rows(shown(activity, ListSourcesFragment.class)).get(1));
        ListSourceFragment friends = shown(activity, ListSourceFragment.class);
        List<View> friendRows = rows(friends);
        assertEquals(1, friendRows.size());
        assertShows(friendRows.get(0), "Mara");
        assertNotNull(picture(friendRows.get(0), R.id.imageView));
        click(friends, R.id.continueButton);
        songs = shown(activity, ListSourceFragment.class);
        assertEquals(2, rows(songs).size());
        click(songs, R.id.addButton);
        // Mara's two items are appended after NEON, the track before the song.
        assertEquals(Arrays.asList(NEON, SATELLITE_TRACK, MIRROR), playlist());
        assertEquals(3, rows(shown(activity, PlaylistFragment.class)).size());
    }

    /**
     * Saving stores a named copy of the current playlist and then returns to the editor.
     */
    @Test
    public void savingStoresACopyUnderTheName() throws Exception {
        Activity activity = openPlaylist(NEON, COPPER);
        click(shown(activity, PlaylistFragment.class), R.id.saveButton);
        SavePlaylistFragment save = shown(activity, SavePlaylistFragment.class);
        assertEquals(2, rows(save).size());
        ((EditText) save.getView().findViewById(R.id.nameText)).setText("Friday");
        click(save, R.id.saveButton);

        List<JsonList2> saved = host.server.lists().saved(me, "savedPlaylist");
        assertEquals(1, saved.size());
        assertEquals("Friday", saved.get(0).getName());
        assertEquals(2, saved.get(0).getItemCount());
        // shown fails unless the editor is the visible fragment again after the save.
        shown(activity, PlaylistFragment.class);
    }

    /**
     * Loading a saved list replaces the current playlist instead of merging with it.
     */
    @Test
    public void loadingReplacesThePlaylistWithTheSavedOne() throws Exception {
        Activity activity = openPlaylist(NEON, COPPER, SATELLITE_TRACK);
        // The three keys are saved as Party, then two of them are deleted from mainPlaylist, so
        // only COPPER is left before the load.
        host.server.lists().save(me, "mainPlaylist", "savedPlaylist", "Party");
        host.server.lists().delete(me, "mainPlaylist", Arrays.asList(NEON, SATELLITE_TRACK));
        click(shown(activity, PlaylistFragment.class), R.id.loadButton);

        List<View> lists = rows(shown(activity, LoadPlaylistFragment.class));
        assertEquals(1, lists.size());
        assertShows(lists.get(0), "Party");
        assertShows(lists.get(0), "3 songs");
        click(lists.get(0));
        // After the load the playlist holds the three saved keys in their saved order, with NEON
        // before COPPER, not the COPPER that was left.
        assertEquals(Arrays.asList(NEON, COPPER, SATELLITE_TRACK), playlist());
        assertEquals(3, rows(shown(activity, PlaylistFragment.class)).size());
    }
}
