/*
 * Drives the sign-in flows of the app under Robolectric against the in-process backend that
 * AppHost exposes as host.server. Each test builds a new host through loginScreen, either directly
 * or through anonymousMain, and then clicks real views. It lets the host run queued work, then
 * checks two things: the activity now on top, and the server-side Account records and outbox.
 * sendMail opens the e-mail form when it is missing and waits for the reply. Mail links are passed
 * to host.launch to act as a tapped link. The host field is set only in loginScreen, and every
 * test here reaches it before tearDown closes the host.
 */
package nl.dorritro.mix;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.dorritro.backend.Account;
import nl.dorritro.backend.Mail;
import nl.dorritro.host.AppHost;
import nl.dorritro.profiles.client.ResultHandler;
import nl.dorritro.profiles.util.WebResponse;
import nl.dordalix.models.JsonMailResponse;
import nl.dordalix.models.request.PostEmail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 7: e-mail login, registration, e-mail confirmation, social buttons, sign-out, server choice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInTest {

    /**
     * Set in loginScreen and closed in tearDown, so each test gets its own app and server state.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** The login screen of a new install. */
    private Activity loginScreen() throws Exception {
        host = new AppHost();
        // With no link and nothing stored yet, the launch is expected to land on LoginActivity.
        Activity login = host.launch(null);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** On the login screen: e-mail button, the address, send; waits for the answer. */
    private void sendMail(final Activity login, String address) {
        // The address field exists only after the e-mail button is pressed, so the first call
        // opens the form and later calls on the same screen reuse it.
        if (login.findViewById(R.id.emailAddressEdit) == null) {
            login.findViewById(R.id.emailLoginButton).performClick();
            // Lets the form appear before its address field is looked up.
            AppHost.settle();
        }
        ((EditText) login.findViewById(R.id.emailAddressEdit)).setText(address);
        login.findViewById(R.id.sendEmailButton).performClick();
        // Waits until the address field is shown again, which marks that the server's reply has
        // been handled; callers then read the outbox, toasts and layouts.
        AppHost.waitFor("the mail answer", () -> AppHost.shown(login, R.id.emailAddressEdit));
    }

    /** Anonymous sign-in and registration, as a new user does it; returns the main screen. */
    private Activity anonymousMain() throws Exception {
        loginScreen().findViewById(R.id.anonymousLoginButton).performClick();
        // host.run() returns the activity now on top, here the register screen; register is
        // pressed with nothing entered, which for an anonymous profile is expected to reach
        // MainActivity.
        host.run().findViewById(R.id.registerButton).performClick();
        Activity main = host.run();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    @Test
    public void emailLinkSignsInANewAddressAndAsksForAName() throws Exception {
        Activity login = loginScreen();
        sendMail(login, "ann@example.org");
        assertTrue(AppHost.shown(login, R.id.emailSentLayout));
        assertFalse(AppHost.shown(login, R.id.sendEmailButton));
        assertEquals(1, host.server.outbox().size());
        Mail mail = host.server.outbox().get(0);
        assertEquals("ann@example.org", mail.to);
        assertTrue(mail.link.startsWith("https://www.mixapp.example/login?token="));

        // Opening the mailed link signs in; the address has no completed registration, so
        // RegisterActivity asks for a name.
        Activity register = host.launch(mail.link);
        assertTrue(register instanceof RegisterActivity);
        assertTrue(AppHost.shown(register, R.id.nameEdit));
        Account account = host.server.accounts().byEmail("ann@example.org");
        assertNotNull(account);
        // The profile key the app stores must match the server account, and the token kind records
        // that the session came from a profile token.
        assertEquals(account.profileKey, host.app().getProfile().getProfileKey());
        assertEquals("profile_token", host.app().getProfile().getTokenKind());
    }

    @Test
    public void mailIsNotSentToABadAddressNorTooSoonAgain() throws Exception {
        Activity login = loginScreen();
        // An empty and a malformed address are both refused before anything reaches the server, so
        // the outbox stays empty and the sent layout never appears.
        sendMail(login, "");
        sendMail(login, "not an address");
        assertTrue(host.server.outbox().isEmpty());
        assertFalse(AppHost.shown(login, R.id.emailSentLayout));

        sendMail(login, "bob@example.org");
        login.findViewById(R.id.backButton).performClick();
        // A second send to the same address right after going back falls inside a resend interval:
        // the outbox stays at one and a toast gives the wait.
        sendMail(login, "bob@example.org");
        assertEquals(1, host.server.outbox().size());
        assertFalse(AppHost.shown(login, R.id.emailSentLayout));
        String toast = ShadowToast.getTextOfLatestToast();
        // Accepting 60, 59 or 58 lets the check pass if up to two seconds go by between the first
        // send and the toast being built.
        assertTrue(toast, toast.matches(".* in (60|59|58) seconds\\."));
    }

    @Test
    public void registeredAddressGoesStraightToTheMainScreen() throws Exception {
        Activity login = loginScreen();
        // An account made directly on the server and marked complete stands for a user who has
        // already registered.
        Account account = host.server.accounts().create(false);
        account.email = "cee@example.org";
        account.name = "Cee";
        account.registrationComplete = true;
        sendMail(login, "cee@example.org");

        // For a complete account the link skips RegisterActivity and opens MainActivity with its
        // pager.
        Activity main = host.launch(host.server.outbox().get(0).link);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.shown(main, R.id.viewpager));
        assertEquals(account.profileKey, host.app().getProfile().getProfileKey());
        // One account in all shows the mail sign-in reused the existing account instead of
        // creating a second one.
        assertEquals(1, host.server.accounts().all().size());
    }

    @Test
    public void registerRefusesAnEmptyNameThenPostsNameAndSettings() throws Exception {
        Activity login = loginScreen();
        sendMail(login, "dan@example.org");
        Activity register = host.launch(host.server.outbox().get(0).link);
        assertTrue(register instanceof RegisterActivity);
        Account account = host.server.accounts().byEmail("dan@example.org");

        // Register with the name left empty must set the error on the input layout and leave the
        // account incomplete.
        register.findViewById(R.id.registerButton).performClick();
        AppHost.settle();
        assertEquals(register.getString(R.string.pleaseEnterAName),
                String.valueOf(((TextInputLayout) register.findViewById(R.id.nameInputLayout)).getError()));
        assertFalse(account.registrationComplete);

        ((EditText) register.findViewById(R.id.nameEdit)).setText(" Dan ");
        // The name has spaces around it and the search-engine switch is clicked once, so the
        // asserts below show the name is trimmed and the switch value is posted with it.
        register.findViewById(R.id.appearInSearchEnginesSwitch).performClick();
        register.findViewById(R.id.registerButton).performClick();
        Activity main = host.run();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.shown(main, R.id.tabs));
        assertEquals("Dan", account.name);
        assertTrue(account.registrationComplete);
        assertTrue(account.settings.isAppearInSearchEngines());
    }

    @Test
    public void backOnTheRegisterScreenClearsTheToken() throws Exception {
        loginScreen().findViewById(R.id.anonymousLoginButton).performClick();
        Activity register = host.run();
        assertTrue(register instanceof RegisterActivity);
        // Anonymous sign-in stores a token before registration; back on the register screen must
        // drop it and return to login.
        assertTrue(host.app().getProfile().hasToken());

        register.onBackPressed();
        assertFalse(host.app().getProfile().hasToken());
        assertTrue(host.run() instanceof LoginActivity);
    }

    @Test
    public void confirmLinkGivesTheProfileItsAddress() throws Exception {
        final Activity main = anonymousMain();
        Account account = host.server.accounts().byKey(host.app().getProfile().getProfileKey());
        final List<JsonMailResponse> answers = new ArrayList<>();
        // Calls the client directly, not through a screen; the handler only collects the result
        // and onMoved is left empty.
        host.app().getProfilesClient().postChangeMail((MainActivity) main, new PostEmail("en", "eve@example.org"),
                new ResultHandler<JsonMailResponse>() {
                    @Override
                    public void onComplete(JsonMailResponse result) {
                        answers.add(result);
                    }

                    @Override
                    public void onMoved(WebResponse response) {
                    }
                }, ((MainActivity) main).getStatusFragment().getErrorHandler());
        // answers is written only from onComplete, so this waits until the change_mail reply has
        // arrived.
        AppHost.waitFor("the change_mail answer", () -> !answers.isEmpty());
        assertTrue(answers.get(0).isSent());
        Mail mail = host.server.outbox().get(0);
        assertTrue(mail.link.startsWith("https://www.mixapp.example/confirm?token="));
        // Until the confirm link is opened the account still has no address.
        assertNull(account.email);

        Activity again = host.launch(mail.link);
        assertTrue(again instanceof MainActivity);
        assertTrue(AppHost.shown(again, R.id.viewpager));
        assertEquals("eve@example.org", account.email);
        // Still one account: confirming changes the existing profile instead of making a new one.
        assertEquals(1, host.server.accounts().all().size());
    }

    @Test
    public void socialButtonsSayTheyAreNotAvailableAndStay() throws Exception {
        Activity login = loginScreen();
        // buttons and names are parallel arrays; index i of names gives the text expected in the
        // toast for button i.
        int[] buttons = {R.id.facebookLoginButton, R.id.googleSignInButton, R.id.twitterLoginButton, R.id.linkedInLoginButton};
        String[] names = {"Facebook", "Google", "Twitter", "LinkedIn"};
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " sign-in is not available here", ShadowToast.getTextOfLatestToast());
            // host.run() still returning the same login activity shows that no button opened
            // another screen.
            assertEquals(login, host.run());
        }
        // None of the four buttons creates an account.
        assertTrue(host.server.accounts().all().isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() throws Exception {
        Activity main = anonymousMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
        // The logout button and the cookies are checked only after tab 0 is shown and settled; a
        // non-empty jar before logout gives the later empty-jar check its meaning.
        AppHost.settle();
        assertFalse(host.app().getJar().getCookies().isEmpty());

        main.findViewById(R.id.logoutButton).performClick();
        assertTrue(host.run() instanceof LoginActivity);
        assertFalse(host.app().getProfile().hasToken());
        assertTrue(host.app().getJar().getCookies().isEmpty());

        // onCreate reloads the profile from the database as a restart would, so the launch shows
        // the token was removed from storage too, not only from memory.
        host.app().getProfile().onCreate(host.app().getProfilesDB());
        assertTrue(host.launch(null) instanceof LoginActivity);
    }

    @Test
    public void chosenServerGetsTheNextRequest() throws Exception {
        Activity login = loginScreen();
        Spinner spinner = login.findViewById(R.id.serversSpinner);
        List<String> servers = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            servers.add((String) spinner.getItemAtPosition(i));
        }
        // Two fixed servers come before the test server's own base URL, and index 2, the test
        // server, starts selected.
        assertEquals(Arrays.asList("https://server2.mixapp.example/data", "https://server5.mixapp.example/data",
                host.server.baseUrl()), servers);
        assertEquals(2, spinner.getSelectedItemPosition());

        // Picking another server stores it and rebuilds the clients for it alone (no request is
        // made to the app's own fixed servers from here).
        Object client = host.app().getProfilesClient();
        spinner.setSelection(0);
        AppHost.settle();
        assertEquals(servers.get(0), host.app().getProps().getString("server", ""));
        assertArrayEquals(new String[]{servers.get(0)}, host.app().getApiUrls());
        // assertNotSame shows the client object was replaced rather than changed in place.
        assertNotSame(client, host.app().getProfilesClient());

        // Going back to index 2 points the app at the test server, so the sign-in below reaches
        // the server whose accounts are counted.
        spinner.setSelection(2);
        AppHost.settle();
        assertEquals(host.server.baseUrl(), host.app().getProps().getString("server", ""));
        login.findViewById(R.id.anonymousLoginButton).performClick();
        host.run().findViewById(R.id.registerButton).performClick();
        Activity main = host.run();
        assertEquals(1, host.server.accounts().all().size());
        // The profile tab's spinner shows the same choice.
        assertEquals(host.server.baseUrl(), ((Spinner) main.findViewById(R.id.serversSpinner)).getSelectedItem());
    }
}
