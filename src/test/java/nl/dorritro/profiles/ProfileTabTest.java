/*
 * Robolectric tests drive the main screen's profile tab against the in-process backend held by
 * AppHost. Each test creates accounts on host.server, signs one in with a profile token and
 * switches the view pager to the tab. It then reads whichever fragment the tab's wrapper currently
 * shows. Helpers turn a view into its RecyclerView, force a fixed layout so rows exist as
 * children, and find rows by their texts. Each step that starts work is followed by AppHost.settle
 * before asserting. tearDown closes the host, so every test must assign host first.
 */
package nl.dorritro.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dordalix.enums.JsonShareLevel;
import nl.dorritro.backend.Account;
import nl.dorritro.backend.Accounts;
import nl.dorritro.backend.Catalogue;
import nl.dorritro.backend.Likes;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.profiles.fragments.FriendFragment;
import nl.dorritro.profiles.fragments.InterestsListFragment;
import nl.dorritro.profiles.fragments.ProfileFragment;
import nl.dorritro.profiles.fragments.ProfileWrapperFragment;
import nl.dorritro.profiles.fragments.SuggestionsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTabTest {

    /**
     * Must be assigned at the start of each test, because tearDown calls close on it.
     */
    private AppHost host;
    /**
     * The activity from openProfileTab or signInAnonymously; current and the invite result calls
     * read it, so it must be set before they run.
     */
    private Activity main;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void profileTabShowsNamePictureFriendsAndRequests() throws Exception {
        host = new AppHost();
        Account alice = account("Alice");
        befriend(alice, account("Bob"));
        // A key in this account's inviteKeys is a request it received, so the third account is
        // listed under friend requests, not friends.
        alice.inviteKeys.add(account("Carol").profileKey);
        View tab = openProfileTab(alice);

        assertEquals("Alice", name(tab));
        assertTrue(hasPicture(tab.findViewById(R.id.profileNameFragment)));
        assertTrue(tab.findViewById(R.id.friendsLayout).isShown());
        // The count text is compared with what the app's text provider gives for one friend, so
        // the check does not depend on the wording.
        assertEquals(host.app().getTextProvider().getFriendsCount(1), ((TextView) tab.findViewById(R.id.friendsTextView)).getText().toString());
        assertEquals(Arrays.asList("Bob"), rowNames(tab.findViewById(R.id.friendsFragment)));
        assertTrue(hasPicture(row(tab.findViewById(R.id.friendsFragment), "Bob")));
        assertTrue(tab.findViewById(R.id.friendRequestsTextView).isShown());
        assertEquals(Arrays.asList("Carol"), rowNames(tab.findViewById(R.id.friendRequestsFragment)));
    }

    @Test
    public void anonymousProfileSeesNoFriendsPart() throws Exception {
        host = new AppHost();
        main = host.signInAnonymously();
        assertTrue(main instanceof MainActivity);
        View tab = showTab();

        assertEquals(host.app().getString(R.string.anonymous), name(tab));
        // isShown is false when the view or any ancestor is not visible, so this holds however the
        // friends part is hidden.
        assertFalse(tab.findViewById(R.id.friendsLayout).isShown());
    }

    @Test
    public void confirmAndIgnoreAnswerFriendRequests() throws Exception {
        host = new AppHost();
        Account alice = account("Alice");
        Account bob = account("Bob");
        Account carol = account("Carol");
        // Two received requests; the assertion below expects them listed in the order the keys
        // were added.
        alice.inviteKeys.add(bob.profileKey);
        alice.inviteKeys.add(carol.profileKey);
        View tab = openProfileTab(alice);
        View requests = tab.findViewById(R.id.friendRequestsFragment);
        assertEquals(Arrays.asList("Bob", "Carol"), rowNames(requests));

        // Confirming moves the requester from the request list to the friends list and records the
        // friendship on the server; settle lets that finish before the lists are read again.
        row(requests, "Bob").findViewById(R.id.confirmButton).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("Carol"), rowNames(requests));
        assertEquals(Arrays.asList("Bob"), rowNames(tab.findViewById(R.id.friendsFragment)));
        assertTrue(host.server.accounts().areFriends(bob.profileKey, alice.profileKey));

        // Ignoring clears the request from the list and from the server's inviteKeys without
        // making a friendship, and the friends list stays as it was.
        row(requests, "Carol").findViewById(R.id.ignoreButton).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList(), rowNames(requests));
        assertTrue(alice.inviteKeys.isEmpty());
        assertFalse(host.server.accounts().areFriends(carol.profileKey, alice.profileKey));
        assertEquals(Arrays.asList("Bob"), rowNames(tab.findViewById(R.id.friendsFragment)));
    }

    @Test
    public void suggestionsInviteConfirmAndPullToRefresh() throws Exception {
        host = new AppHost();
        Account alice = account("Alice");
        Account bob = account("Bob");
        Account carol = account("Carol");
        // The third account has sent a request, so its suggestion row must offer confirm rather
        // than invite, while the stranger's row offers invite.
        alice.inviteKeys.add(carol.profileKey);
        View tab = openProfileTab(alice);

        // Opens the suggestions screen inside the tab's wrapper, replacing the profile fragment,
        // so current now returns a SuggestionsFragment.
        tab.findViewById(R.id.inviteAppFriendsButton).performClick();
        AppHost.settle();
        View view = ((SuggestionsFragment) current()).getView();
        assertEquals(Arrays.asList("Bob", "Carol"), rowNames(view));
        assertTrue(row(view, "Bob").findViewById(R.id.inviteButton).isShown());
        assertFalse(row(view, "Bob").findViewById(R.id.confirmButton).isShown());
        assertFalse(row(view, "Carol").findViewById(R.id.inviteButton).isShown());

        // Inviting adds the signed-in key to the other account's inviteKeys and hides that row's
        // invite button.
        row(view, "Bob").findViewById(R.id.inviteButton).performClick();
        AppHost.settle();
        assertFalse(row(view, "Bob").findViewById(R.id.inviteButton).isShown());
        assertTrue(bob.inviteKeys.contains(alice.profileKey));

        // A suggested profile that sent a request can be confirmed here too: its row goes.
        row(view, "Carol").findViewById(R.id.confirmButton).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList("Bob"), rowNames(view));
        assertTrue(host.server.accounts().areFriends(alice.profileKey, carol.profileKey));

        // Created after the suggestions were loaded, so this account only appears once the list is
        // refreshed.
        account("Dave");
        // After the pull, the list holds the invited account, still without an invite button, and
        // the new one, while the confirmed friend is no longer suggested.
        AppHost.pullDown(view.findViewById(R.id.swipyRefreshLayout));
        assertEquals(Arrays.asList("Bob", "Dave"), rowNames(view));
        assertFalse(row(view, "Bob").findViewById(R.id.inviteButton).isShown());
    }

    @Test
    public void friendPageShowsFriendAndOpensADayOfLikes() throws Exception {
        host = new AppHost();
        Account alice = account("Alice");
        Account bob = account("Bob");
        befriend(alice, bob);
        // The friend gets two friends of its own, whom the friend page must count and list.
        befriend(bob, account("Carol"));
        // One song like of the friend shared at friends level, so the signed-in friend sees it on
        // the friend page.
        host.server.likes().put(bob, Catalogue.SONG, "lena-vos-neon-river", Likes.LIKE, JsonShareLevel.FRIENDS);
        View tab = openProfileTab(alice);

        // Clicking a friend row replaces the profile fragment with a FriendFragment for that
        // friend.
        row(tab.findViewById(R.id.friendsFragment), "Bob").performClick();
        AppHost.settle();
        View view = ((FriendFragment) current()).getView();
        assertEquals("Bob", name(view));
        assertTrue(hasPicture(view.findViewById(R.id.profileNameFragment)));
        // The friend page formats its count with getCountFriends, a different text provider call
        // than getFriendsCount on the own tab, here for two friends.
        assertEquals(host.app().getTextProvider().getCountFriends(2), ((TextView) view.findViewById(R.id.friendsTextView)).getText().toString());
        assertEquals(Arrays.asList("Alice", "Carol"), rowNames(view.findViewById(R.id.friendsFragment)));

        // The liked song shows as a row in the friend page's recyclerView; clicking it opens an
        // InterestsListFragment that must list the same song.
        row(view.findViewById(R.id.recyclerView), "Neon River").performClick();
        AppHost.settle();
        InterestsListFragment day = (InterestsListFragment) current();
        assertTrue(AppHost.texts(day.getView()).contains("Neon River"));
    }

    @Test
    public void inviteButtonsStartTheInviteAndPostItsIds() throws Exception {
        host = new AppHost();
        Account alice = account("Alice");
        View tab = openProfileTab(alice);

        // The button starts an activity for result with the app-invite action and request code 1;
        // Robolectric records it instead of launching anything.
        tab.findViewById(R.id.inviteAndroidFriendsButton).performClick();
        ShadowActivity.IntentForResult invite = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals(1, invite.requestCode);
        // A cancelled invite posts nothing.
        shadowOf(main).receiveResult(invite.intent, Activity.RESULT_CANCELED, null);
        AppHost.settle();
        assertTrue(alice.appInviteIDs.isEmpty());
        // An OK result carrying the invitation ids extra has them posted, and the server stores
        // them on the account in the given order.
        shadowOf(main).receiveResult(invite.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"inv-1", "inv-2"}));
        AppHost.settle();
        assertEquals(Arrays.asList("inv-1", "inv-2"), alice.appInviteIDs);

        // The Facebook invite is handed to Facebook, which is not available here: the screen says so.
        tab.findViewById(R.id.inviteFacebookFriendsButton).performClick();
        AppHost.settle();
        // The toast text equals the message of the FacebookException that AppInviteDialog.show
        // throws.
        assertEquals("Facebook invites are not available here", ShadowToast.getTextOfLatestToast());
    }


    /**
     * Creates an account on the in-process server, names it and marks its registration complete.
     */
    private Account account(String name) {
        Account account = host.server.accounts().create(false);
        account.name = name;
        account.registrationComplete = true;
        return account;
    }

    /**
     * Friendship is kept on both accounts, so each one gets the other's key in its friendKeys.
     */
    private static void befriend(Account a, Account b) {
        a.friendKeys.add(b.profileKey);
        b.friendKeys.add(a.profileKey);
    }

    /** Signs in with a token of the account, as a stored sign-in does, and opens the profile tab. */
    private View openProfileTab(Account account) {
        // Storing the token in the app's profile before launch is what lets host.launch(null) open
        // MainActivity instead of the login screen.
        String token = host.server.accounts().newToken(account, Accounts.PROFILE_TOKEN);
        host.app().getProfile().setToken(Accounts.PROFILE_TOKEN, token);
        main = host.launch(null);
        assertTrue(main instanceof MainActivity);
        return showTab();
    }

    private View showTab() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        AppHost.settle();
        View tab = current().getView();
        assertTrue(current() instanceof ProfileFragment);
        return tab;
    }

    /** The fragment shown in the profile tab's wrapper. */
    private Fragment current() {
        // Finds the wrapper among the activity's top-level fragments and returns the child in its
        // R.id.fragment container, which changes as suggestions, friend pages and like lists are
        // opened.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof ProfileWrapperFragment)
                return f.getChildFragmentManager().findFragmentById(R.id.fragment);
        throw new AssertionError("no profile tab");
    }

    private static String name(View view) {
        // The name sits in nameTextView inside profileNameFragment on both the own tab and a
        // friend page.
        return ((TextView) view.findViewById(R.id.profileNameFragment).findViewById(R.id.nameTextView)).getText().toString();
    }

    /** Whether the picture of a name fragment or row is a downloaded one rather than the placeholder. */
    private static boolean hasPicture(View view) {
        // Name fragments use profileImageView and list rows use pictureImageView, so the second
        // lookup covers rows.
        ImageView picture = view.findViewById(R.id.profileImageView);
        if (picture == null)
            picture = view.findViewById(R.id.pictureImageView);
        return picture.getDrawable() instanceof BitmapDrawable;
    }

    private static RecyclerView list(View view) {
        // Accepts a RecyclerView itself, then looks for recyclerView inside the view, then
        // friendsView.
        RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.recyclerView);
        if (list == null)
            list = view.findViewById(R.id.friendsView);
        // RecyclerView creates row children only after measure and layout; the exact 1000 by 3000
        // pixel size makes rows that fit in that height present as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Reads nameTextView of each laid-out row in child order; a list with no rows gives an empty
     * result.
     */
    private static List<String> rowNames(View view) {
        RecyclerView list = list(view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTextView)).getText().toString());
        return names;
    }

    /**
     * Returns the first row whose AppHost.texts contain the text; on failure the error lists all
     * texts of the list.
     */
    private static View row(View view, String text) {
        RecyclerView list = list(view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppHost.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }
}
