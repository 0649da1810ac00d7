/*
 * Robolectric tests drive the settings screen end to end against AppHost's in-process server.
 * signIn follows an e-mail login link and registers, and openSettings picks the settings menu item
 * and waits until the delete button shows. Assertions then read both the widgets and the account
 * stored on the server. Changes are posted only when the screen is left and answers arrive
 * asynchronously, so tests wait on server state or toast counts with AppHost.waitFor. Each test
 * assigns host first because tearDown closes it.
 */
package nl.dorritro.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.dorritro.backend.Account;
import nl.dorritro.backend.Mail;
import nl.dorritro.backend.SessionRoutes;
import nl.dorritro.host.AppHost;
import nl.dorritro.mix.LoginActivity;
import nl.dorritro.mix.MainActivity;
import nl.dorritro.mix.SettingsActivity;
import nl.dordalix.enums.JsonShareLevel;
import nl.dordalix.models.JsonSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Signs in through an e-mail login link and registers with a name; returns the main screen. */
    private Activity signIn(String email, String name) {
        String token = host.server.accounts().newLoginToken(email);
        Activity register = host.launch(SessionRoutes.LINK_BASE + "/login?token=" + token);
        ((EditText) register.findViewById(R.id.nameEdit)).setText(name);
        register.findViewById(R.id.registerButton).performClick();
        // host.run returns the activity started by the register click, which must be the main
        // screen.
        Activity main = host.run();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    private Activity openSettings(Activity main) {
        // Calls the menu handler directly with a RoboMenuItem carrying the settings item id, so no
        // menu has to be shown.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.settingsItem));
        Activity settings = host.run();
        assertTrue(settings instanceof SettingsActivity);
        // The settings load asynchronously; the delete button showing is taken as the sign that
        // the screen is ready.
        AppHost.waitFor("the settings", () -> AppHost.shown(settings, R.id.deleteButton));
        return settings;
    }

    private static boolean checked(Activity activity, int id) {
        // Works for switches and check boxes alike, as both extend CompoundButton.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static int position(Activity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
    }

    private static void click(Activity activity, int id) {
        // settle after the click lets the work the click starts run before the caller checks
        // anything.
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    @Test
    public void settingsShowTheStoredValuesAndLeavingPostsTheChanges() throws Exception {
        host = new AppHost();
        Activity main = signIn("ann@example.com", "Ann");
        Account ann = host.server.accounts().byEmail("ann@example.com");
        // Stored values are changed on the server after sign-in but before settings open, so the
        // screen must read them from the server.
        ann.settings.setSongLikeShareLevel(JsonShareLevel.PRIVATE);
        ann.settings.setAppearInSearchEngines(true);
        ann.settings.setAddLikedSongsToThePlaylist(true);
        ann.settings.setMailOnFriendRequest(false);

        Activity settings = openSettings(main);
        assertTrue(AppHost.texts(settings.findViewById(R.id.settingsLayout)).contains("Private (not shared)"));
        // The PRIVATE level sits at position 3 of the song likes spinner.
        assertEquals(3, position(settings, R.id.songLikesSpinner));
        assertEquals(1, position(settings, R.id.friendInvitesSpinnner));
        assertTrue(checked(settings, R.id.appearInSearchEnginesSwitch));
        assertTrue(checked(settings, R.id.notifyOnShareSwitch));
        assertTrue(checked(settings, R.id.notifyOnFriendRequest));
        assertTrue(checked(settings, R.id.addLikedSongsToThePlaylistSwitch));
        // The e-mail switch is shown for a profile with an address but is off, matching
        // setMailOnFriendRequest(false).
        assertTrue(AppHost.shown(settings, R.id.emailOnFriendRequest));
        assertFalse(checked(settings, R.id.emailOnFriendRequest));

        ((Spinner) settings.findViewById(R.id.songLikesSpinner)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.friendInvitesSpinnner)).setSelection(0);
        // Clicking a switch toggles it: notify on share goes off and mail on friend request goes
        // on.
        click(settings, R.id.notifyOnShareSwitch);
        click(settings, R.id.emailOnFriendRequest);
        // Back posts the changes and returns to the same main activity instance, not a new one.
        settings.onBackPressed();
        assertSame(main, host.run());

        // The post is asynchronous; once notify on share is off on the server the remaining stored
        // fields are checked.
        AppHost.waitFor("the posted settings", () -> !host.server.accounts().byEmail("ann@example.com").settings.isNotifyOnShare());
        JsonSettings stored = host.server.accounts().byEmail("ann@example.com").settings;
        // Position 1 of the song likes spinner and position 0 of the friend invites spinner both
        // stored as FRIENDS_OF_FRIENDS, so the two spinners place their levels at different
        // positions.
        assertEquals(JsonShareLevel.FRIENDS_OF_FRIENDS, stored.getSongLikeShareLevel());
        assertEquals(JsonShareLevel.FRIENDS_OF_FRIENDS, stored.getFriendRequestShareLevel());
        // Values left untouched on the screen must survive the post, and the name must not be
        // changed by it.
        assertTrue(stored.isAppearInSearchEngines());
        assertTrue(stored.isNotifyOnFriendRequest());
        assertTrue(stored.isAddLikedSongsToThePlaylist());
        assertTrue(stored.isMailOnFriendRequest());
        assertEquals("Ann", host.server.accounts().byEmail("ann@example.com").name);

        // Opening again must show the posted values, not the first ones.
        Activity again = openSettings(main);
        assertEquals(1, position(again, R.id.songLikesSpinner));
        assertEquals(0, position(again, R.id.friendInvitesSpinnner));
        assertFalse(checked(again, R.id.notifyOnShareSwitch));
        assertTrue(checked(again, R.id.emailOnFriendRequest));

        // Turned, the screen keeps the one settings form that it restores.
        SettingsActivity turned = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        // Counts fragments in the R.id.fragment container after recreate; two would mean the form
        // was added again instead of restored.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment).count());
    }

    @Test
    public void changingTheAddressSendsAConfirmLinkAndTheScreenShowsEachAnswer() throws Exception {
        host = new AppHost();
        // A second account already owning an address, used below to show that address is refused.
        Account bob = host.server.accounts().create(false);
        bob.name = "Bob";
        bob.email = "bob@example.com";
        Activity settings = openSettings(signIn("ann@example.com", "Ann"));
        assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.emailText)).getText().toString());

        // Change shows an edit field filled with the current address.
        click(settings, R.id.changeEmailButton);
        EditText edit = settings.findViewById(R.id.emailAddressEdit);
        assertEquals("ann@example.com", edit.getText().toString());
        edit.setText("ann@new.example");
        click(settings, R.id.sendEmailButton);
        // Sending replaces the send button with a note that the mail went out.
        AppHost.waitFor("the sent note", () -> AppHost.shown(settings, R.id.emailSentLayout));
        assertFalse(AppHost.shown(settings, R.id.sendEmailButton));
        List<Mail> outbox = host.server.outbox();
        // The newest mail in the server's outbox is the confirmation, sent to the new address with
        // a confirm link.
        assertEquals("confirm", outbox.get(outbox.size() - 1).kind);
        assertEquals("ann@new.example", outbox.get(outbox.size() - 1).to);
        assertTrue(outbox.get(outbox.size() - 1).link.startsWith(SessionRoutes.LINK_BASE + "/confirm?token="));
        // The new address is also kept in the app's local settings under the empty group and the
        // key email.
        assertEquals("ann@new.example", host.app().getSetting("", "email", ""));
        // The outbox size is kept so the refused and too-soon sends can be shown to add no mail.
        int sent = outbox.size();

        // Another profile's address is refused: nothing is sent and the buttons stay.
        click(settings, R.id.backButton);
        // Each answer below arrives as a toast, so the test waits for the count to grow by one per
        // send.
        int toasts = ShadowToast.shownToastCount();
        edit.setText("bob@example.com");
        click(settings, R.id.sendEmailButton);
        AppHost.waitFor("the answer", () -> ShadowToast.shownToastCount() == toasts + 1);
        assertTrue(AppHost.shown(settings, R.id.sendEmailButton));
        assertFalse(AppHost.shown(settings, R.id.emailSentLayout));
        assertEquals(sent, host.server.outbox().size());

        // A repeat too soon is answered with the time to wait, which the screen shows.
        edit.setText("ann@new.example");
        click(settings, R.id.sendEmailButton);
        AppHost.waitFor("the answer", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(sent, host.server.outbox().size());
        // The toast states the wait as "in N seconds"; N must lie between 1 and 60.
        Matcher wait = Pattern.compile("in (\\d+) seconds").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(wait.find());
        assertTrue(Long.parseLong(wait.group(1)) > 0 && Long.parseLong(wait.group(1)) <= 60);
        assertTrue(AppHost.shown(settings, R.id.sendEmailButton));
        // Handing over from the settings to this screen saved the settings but left the activity open.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void deletingTheProfileRemovesItSignsOutAndOpensTheLogin() throws Exception {
        host = new AppHost();
        Activity main = signIn("ann@example.com", "Ann");
        // Token and key are read before deletion so the test can check afterwards that the server
        // no longer accepts either.
        String token = host.app().getProfile().getToken();
        String key = host.app().getProfile().getProfileKey();
        Activity settings = openSettings(main);

        // The first click shows a confirm view with the name and loaded picture; delete stays
        // disabled until the check box is ticked.
        click(settings, R.id.deleteButton);
        AppHost.waitFor("the picture", () -> ((ImageView) settings.findViewById(R.id.profileImageView)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Ann", ((TextView) settings.findViewById(R.id.nameTextView)).getText().toString());
        assertFalse(settings.findViewById(R.id.deleteButton).isEnabled());
        click(settings, R.id.confirmCheckBox);
        assertTrue(settings.findViewById(R.id.deleteButton).isEnabled());

        // The second click deletes: the settings screen finishes and the login screen opens.
        settings.findViewById(R.id.deleteButton).performClick();
        AppHost.waitFor("the deletion", settings::isFinishing);
        Activity login = host.run();
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppHost.shown(login, R.id.anonymousLoginButton));
        // The server no longer knows the key, and the app's stored token is empty.
        assertNull(host.server.accounts().byKey(key));
        assertTrue(host.app().getProfile().getToken().isEmpty());

        // Asking the server for the old token over HTTP answers 401, so the token no longer signs
        // in.
        HttpURLConnection conn = (HttpURLConnection) new URL(host.server.baseUrl()
                + "/profiles/token_v2/?kind=profile_token&token=" + token).openConnection();
        assertEquals(401, conn.getResponseCode());
    }

    @Test
    public void thePrivacyPolicyTextOpensThePolicyInABrowser() throws Exception {
        host = new AppHost();
        // An anonymous profile is made by the login screen's anonymous button, then registering
        // with no name entered.
        Activity login = host.launch(null);
        click(login, R.id.anonymousLoginButton);
        Activity register = host.run();
        click(register, R.id.registerButton);
        Activity settings = openSettings(host.run());
        // An anonymous profile has no address and no sharing settings.
        assertEquals("Not configured", ((TextView) settings.findViewById(R.id.emailText)).getText().toString());
        assertFalse(AppHost.shown(settings, R.id.settingsLayout));

        // The text starts a view intent; Robolectric records it on the application instead of
        // opening a browser.
        settings.findViewById(R.id.privacyPolicyText).performClick();
        Intent intent = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.mixapp.example/discomix/privacy-policy.html"), intent.getData());
    }
}
