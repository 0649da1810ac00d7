/*
 * Robolectric tests that drive the mix tab of the main screen. Each test signs in a fresh
 * anonymous profile through AppHost, which starts a BackendServer. The tests then press buttons,
 * switch ViewPager tabs and drive the fake YouTube player, and check both what the screen shows
 * and what the server stored. Server state is often changed while tab 0 shows, and the test then
 * expects it on tab 1. Helpers follow each click or tab change with AppHost.settle, so requests
 * and main-looper work finish before any assertion. tearDown closes the host after every test.
 */
package nl.dorritro.mix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.PlainYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import nl.dorritro.backend.Account;
import nl.dorritro.backend.Catalogue;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.fragments.MixFragment;
import nl.dorritro.profiles.fragments.YoutubeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the mix tab (issue 8), run from the mix tab of a newly registered profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MixTabTest {

    /**
     * Set by signIn, which every test calls first; tearDown's close destroys the activities and
     * stops the server.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The new AppHost writes the server URL into the app's settings before the app exists.
     * signInAnonymously then taps the anonymous login and register buttons and returns the screen
     * that settles.
     */
    private Activity signIn() throws Exception {
        host = new AppHost();
        return host.signInAnonymously();
    }

    private Account account() {
        // Relies on the profile registered by signIn being the account the server returns first;
        // every server call in these tests is made for it.
        return host.server.accounts().all().iterator().next();
    }

    /**
     * Walks the activity's fragments to the MixFragment, then through two child managers: the
     * YoutubeFragment in videoFragment, then the player fragment inside it, whose player the tests
     * read and drive.
     */
    private static PlainYouTubePlayer player(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MixFragment) {
                YoutubeFragment video = (YoutubeFragment) fragment.getChildFragmentManager().findFragmentById(R.id.videoFragment);
                return ((YouTubePlayerSupportFragment) video.getChildFragmentManager().findFragmentById(R.id.youtubePlayerFragment)).getPlayer();
            }
        }
        // Reached only when no MixFragment is attached, failing the test.
        throw new AssertionError("no mix tab");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The video's title and, if given, the track playing with its time. */
    private static void assertShows(Activity main, String video, String track) {
        assertEquals(video, text(main, R.id.videoTitleText));
        if (track != null)
            assertEquals(track, text(main, R.id.trackTitleText));
    }

    private String interest(String trackKey) {
        // Reads the rating the server stored for the profile's track; in these tests kind is
        // "like" or "dislike".
        return host.server.likes().get(account().profileKey, Catalogue.TRACK, trackKey).kind;
    }

    private static int alpha(Activity activity, int id) {
        // Rating buttons show their state by alpha: the chosen button has 255 and the other 175,
        // as the rating tests assert.
        return ((ImageView) activity.findViewById(id)).getImageAlpha();
    }

    private static void click(Activity activity, int id) {
        // Settling afterwards lets the request this click sends, and the screen update it causes,
        // finish before the caller asserts.
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    private static void showTab(Activity main, int tab) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        AppHost.settle();
    }

    /** Lays out the list and clicks the row that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // A detached RecyclerView has no child views until measured and laid out; the exact 1000
        // by 3000 size gives it room to bind rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        int i = 0;
        // Searches laid-out children, not adapter positions, so the wanted row must be among the
        // rows bound by the layout above.
        while (!AppHost.texts(list.getChildAt(i)).contains(text))
            i++;
        list.getChildAt(i).performClick();
        AppHost.settle();
    }

    @Test
    public void theMixTabPlaysTheCurrentVideoAtItsSavedPositionOrShowsThatThereIsNone() throws Exception {
        Activity main = signIn();
        assertShows(main, "Sunday Night Disco Mix #12", "0:00 Lena Vos - Neon River");
        assertEquals("qT7mV2xLp0a", player(main).getVideoId());
        showTab(main, 0);
        // Changed while tab 0 shows, so the new state must appear when tab 1 is shown again.
        host.server.mixes().setCurrent(account(), "Hk3rPz81sWe", 300000);
        showTab(main, 1);
        assertShows(main, "Italo Nights Vol. 3", "5:00 Sonja Reyes - Satellite Heart");
        assertEquals("Hk3rPz81sWe", player(main).getVideoId());
        assertEquals(300000, player(main).getCurrentTimeMillis());
        showTab(main, 0);
        host.server.mixes().setFilter(account(), new HashSet<>(Arrays.asList("nudisco", "house", "italo", "eighties", "funk")));
        showTab(main, 1);
        assertTrue(AppHost.shown(main, R.id.noSongLayout));
        assertFalse(AppHost.shown(main, R.id.videoLayout));
    }

    @Test
    public void theMixControlsMoveThroughTracksAndVideosRateTracksAndPauseWhereTheMixResumes() throws Exception {
        Activity main = signIn();
        PlainYouTubePlayer player = player(main);
        // The same playVideo button starts play here and pauses it near the end of the test.
        click(main, R.id.playVideo);
        assertTrue(player.isPlaying());
        click(main, R.id.nextTrack);
        assertShows(main, "Sunday Night Disco Mix #12", "4:12 Koen Maas - Mirror Ballroom");
        click(main, R.id.previousTrack);
        assertShows(main, "Sunday Night Disco Mix #12", "0:00 Lena Vos - Neon River");
        // Past the first and the last track the server brings the previous and the next video.
        click(main, R.id.previousTrack);
        assertShows(main, "Boogie Basement Mix", null);
        // Three next steps from the previous video lead back to the starting video.
        for (int i = 0; i < 3; i++)
            click(main, R.id.nextTrack);
        assertShows(main, "Sunday Night Disco Mix #12", null);
        // skip moves to the next video whatever track is playing.
        click(main, R.id.skipButton);
        assertShows(main, "Italo Nights Vol. 3", null);
        click(main, R.id.thumbsup);
        assertEquals("like", interest("Hk3rPz81sWe:0"));
        assertEquals(Arrays.asList(255, 175), Arrays.asList(alpha(main, R.id.thumbsup), alpha(main, R.id.thumbsdown)));
        // A second rating replaces the first under the same key rather than adding one, and the
        // alphas swap.
        click(main, R.id.thumbsdown);
        assertEquals("dislike", interest("Hk3rPz81sWe:0"));
        assertEquals(Arrays.asList(175, 255), Arrays.asList(alpha(main, R.id.thumbsup), alpha(main, R.id.thumbsdown)));
        // Advances the main looper's clock 30 s while the player plays, so the position reaches
        // about 30000 ms before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(main, R.id.playVideo);
        assertFalse(player.isPlaying());
        showTab(main, 0);
        // Leaving the tab saves the position on the server. Integer division lets any value from
        // 30000 to 30999 ms pass.
        int saved = host.server.mixes().video(account(), "disco").getPosition();
        assertEquals(30, saved / 1000);
        showTab(main, 1);
        // Coming back restores exactly the saved milliseconds.
        assertEquals(saved, player.getCurrentTimeMillis());
        assertShows(main, "Italo Nights Vol. 3", "0:30 The Midnight Tramways - Last Stop Velvet");
    }

    @Test
    public void anUnplayableVideoIsBlockedAndTheEndOfAVideoBringsTheNext() throws Exception {
        Activity main = signIn();
        // Reports NOT_PLAYABLE from the fake player as a real player error would; the app blocks
        // that video and moves on.
        player(main).failVideo(YouTubePlayer.ErrorReason.NOT_PLAYABLE);
        AppHost.settle();
        assertShows(main, "Italo Nights Vol. 3", null);
        // Going back passes over the blocked video.
        click(main, R.id.previousTrack);
        assertShows(main, "Boogie Basement Mix", null);
        // Simulates the video reaching its end, which brings the next video.
        player(main).endVideo();
        AppHost.settle();
        assertShows(main, "Italo Nights Vol. 3", null);
    }

    @Test
    public void inThePlaylistModeTheEndOfAVideoBringsTheNextItemOfThePlaylist() throws Exception {
        Activity main = signIn();
        // The playlist is stored on the server before the mode switch, so switching loads both
        // items; ending the first starts the second and keeps playing.
        host.server.lists().add(account(), "mainPlaylist", Arrays.asList("Lm5bR7tYa3k:1", "Zp9cN4wQe2u:3"));
        click(main, R.id.modeButton);
        assertShows(main, "Eighties Roller Rink", "4:01 Koen Maas - Rollerskate Romance");
        // play belongs to the playlist controls and is distinct from the mix's playVideo.
        click(main, R.id.play);
        player(main).endVideo();
        AppHost.settle();
        assertShows(main, "Funky Rooftop Session", "11:42 Lena Vos - Glass Balcony");
        assertTrue(player(main).isPlaying());
    }

    @Test
    public void leavingTheTabInThePlaylistModeKeepsTheMixAtItsOwnPosition() throws Exception {
        Activity main = signIn();
        // The single item points into the current mix video at a later track. After leaving and
        // returning, switching back to mix finds the mix at its first track and 0 ms, not at the
        // playlist's place.
        host.server.lists().add(account(), "mainPlaylist", Collections.singletonList("qT7mV2xLp0a:1"));
        click(main, R.id.modeButton);
        assertShows(main, "Sunday Night Disco Mix #12", "4:12 Koen Maas - Mirror Ballroom");
        showTab(main, 0);
        showTab(main, 1);
        click(main, R.id.modeButton);
        assertShows(main, "Sunday Night Disco Mix #12", "0:00 Lena Vos - Neon River");
        assertEquals(0, player(main).getCurrentTimeMillis());
    }

    @Test
    public void theModeButtonSwitchesBetweenMixAndPlaylistAndTheChoiceSurvivesARestart() throws Exception {
        Activity main = signIn();
        // Each label names the mode the button switches to: mix mode shows Play, and playlist mode
        // shows Mix.
        assertEquals(Arrays.asList("Play", "Mix mode is on"), Arrays.asList(text(main, R.id.modeButton), text(main, R.id.tabModeText)));
        click(main, R.id.modeButton);
        assertEquals(Arrays.asList("Mix", "Playlist mode is on"), Arrays.asList(text(main, R.id.modeButton), text(main, R.id.tabModeText)));
        assertTrue(AppHost.shown(main, R.id.playlistEmptyLayout));
        assertFalse(AppHost.shown(main, R.id.mixButtonsLayout));
        // Launching again settles on MainActivity, so the session survives. The mode also
        // survives: it is stored as Props "mode", true for playlist.
        Activity again = host.launch(null);
        assertTrue(again instanceof MainActivity);
        assertEquals("Mix", text(again, R.id.modeButton));
        assertTrue(AppHost.shown(again, R.id.playlistEmptyLayout));
        assertTrue(host.app().getProps().getBoolean("mode", false));
    }

    @Test
    public void thePlaylistModePlaysStepsRatesAndRemovesTheItemsOfThePlaylist() throws Exception {
        Activity main = signIn();
        host.server.lists().add(account(), "mainPlaylist", Arrays.asList("Hk3rPz81sWe:1", "lena-vos-neon-river"));
        click(main, R.id.modeButton);
        assertShows(main, "Italo Nights Vol. 3", "4:47 Sonja Reyes - Satellite Heart");
        click(main, R.id.next);
        assertShows(main, "Sunday Night Disco Mix #12", "0:00 Lena Vos - Neon River");
        click(main, R.id.plus);
        assertEquals("like", interest("qT7mV2xLp0a:0"));
        assertEquals(Arrays.asList(255, 175), Arrays.asList(alpha(main, R.id.plus), alpha(main, R.id.minus)));
        click(main, R.id.minus);
        assertEquals("dislike", interest("qT7mV2xLp0a:0"));
        assertEquals(Arrays.asList(175, 255), Arrays.asList(alpha(main, R.id.plus), alpha(main, R.id.minus)));
        click(main, R.id.previous);
        assertShows(main, "Italo Nights Vol. 3", "4:47 Sonja Reyes - Satellite Heart");
        // Remove deletes the shown item on the server and shows the next remaining one; removing
        // the last empties the list and shows the empty layout.
        click(main, R.id.removeButton);
        assertFalse(host.server.lists().contains(account(), "mainPlaylist", "Hk3rPz81sWe:1"));
        assertShows(main, "Sunday Night Disco Mix #12", "0:00 Lena Vos - Neon River");
        click(main, R.id.removeButton);
        assertTrue(host.server.lists().keys(account(), "mainPlaylist").isEmpty());
        assertTrue(AppHost.shown(main, R.id.playlistEmptyLayout));
        // With no track shown, rating rates none.
        assertTrue(AppHost.shown(main, R.id.plus));
        click(main, R.id.plus);
        // The stored rating is still the dislike from before.
        assertEquals("dislike", interest("qT7mV2xLp0a:0"));
        click(main, R.id.editPlaylistButton);
        // The edit button asks for PlaylistActivity, which run finds among the started activities
        // and starts on top.
        assertTrue(host.run() instanceof PlaylistActivity);
    }

    @Test
    public void aTrackPickedInTheArchiveBecomesCurrentAndPlaysInTheMixTab() throws Exception {
        Activity main = signIn();
        click(main, R.id.playVideo);
        click(main, R.id.skipButton);
        // After playing one video and skipping to another, the archive lists two rows.
        click(main, R.id.achiveButton);
        Activity archive = host.run();
        assertTrue(archive instanceof ArchiveActivity);
        RecyclerView list = archive.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, "Sunday Night Disco Mix #12");
        // Clicking the row finishes the archive; run destroys it and resumes the same main
        // instance, which makes the picked video current and plays it.
        assertSame(main, host.run());
        assertShows(main, "Sunday Night Disco Mix #12", null);
        assertEquals("qT7mV2xLp0a", player(main).getVideoId());
        assertTrue(player(main).isPlaying());
    }

    @Test
    public void aTagUntickedInTheFilterKeepsItsVideosOutOfTheMixUntilItIsTickedAgain() throws Exception {
        Activity main = signIn();
        click(main, R.id.filterButton);
        Activity filter = host.run();
        assertTrue(filter instanceof FilterActivity);
        RecyclerView tags = filter.findViewById(R.id.tagsRecyclerView);
        // One row per tag; each click toggles that tag, and the server's disabled set follows at
        // once.
        assertEquals(5, tags.getAdapter().getItemCount());
        clickRow(tags, "Nu Disco");
        assertEquals(Collections.singleton("nudisco"), host.server.mixes().filter(account()).getDisabledTags());
        // Finishing the filter screen makes run destroy it and bring main back, where the new
        // filter applies.
        filter.onBackPressed();
        assertSame(main, host.run());
        // The current video has the tag: the next one comes, and going back passes over it.
        assertShows(main, "Italo Nights Vol. 3", null);
        click(main, R.id.previousTrack);
        assertShows(main, "Boogie Basement Mix", null);
        click(main, R.id.filterButton);
        filter = host.run();
        clickRow(filter.findViewById(R.id.tagsRecyclerView), "Nu Disco");
        assertTrue(host.server.mixes().filter(account()).getDisabledTags().isEmpty());
        filter.onBackPressed();
        host.run();
        // With the tag ticked again, skipping from the previous video lands on the video that was
        // passed over before.
        click(main, R.id.skipButton);
        assertShows(main, "Sunday Night Disco Mix #12", null);
    }

    @Test
    public void aVideoLinkPlaysThatTrackInThePlaylistMode() throws Exception {
        signIn();
        // A view link to one video id, opened while signed in, switches to playlist mode, shown by
        // the Mix label and the stored mode being true.
        Activity main = host.launch("https://www.mixapp.example/video/id/Zp9cN4wQe2u");
        assertTrue(main instanceof MainActivity);
        assertEquals("Mix", text(main, R.id.modeButton));
        assertShows(main, "Funky Rooftop Session", "0:00 Polar Harbour - Northern Groove");
        assertEquals("Zp9cN4wQe2u", player(main).getVideoId());
        assertTrue(host.app().getProps().getBoolean("mode", false));
        // The link is used once: the mix mode chosen afterwards stays when the screen comes back.
        click(main, R.id.modeButton);
        // host.start pauses and stops main. finish then lets run destroy the settings screen and
        // restart and resume main without a new intent.
        host.start(new Intent(main, SettingsActivity.class)).finish();
        assertSame(main, host.run());
        assertEquals("Play", text(main, R.id.modeButton));
    }
}
