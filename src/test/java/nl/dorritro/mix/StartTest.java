/*
 * Follows the first start of a new install: anonymous sign-in, registration with nothing entered,
 * and the main screen with three tabs opening on index 1. It then reloads the profile from the
 * database as a restart would and checks the stored token leads straight to MainActivity with the
 * same token and no second server account.
 */
package nl.dorritro.mix;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import nl.dorritro.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void newInstallSignsInAnonymouslyRegistersAndComesBackSignedIn() throws Exception {
        host = new AppHost();
        Activity login = host.launch(null);
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppHost.shown(login, R.id.anonymousLoginButton));

        login.findViewById(R.id.anonymousLoginButton).performClick();
        Activity register = host.run();
        assertTrue(register instanceof RegisterActivity);

        register.findViewById(R.id.registerButton).performClick();
        Activity main = host.run();
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Three tabs, and the pager opens on the middle one, index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        String token = host.app().getProfile().getToken();
        assertFalse(token.isEmpty());
        assertEquals(1, host.server.accounts().all().size());

        // A restart reads the stored token: the main screen comes without login or registration.
        host.app().getProfile().onCreate(host.app().getProfilesDB());
        Activity again = host.launch(null);
        assertTrue(again instanceof MainActivity);
        assertEquals(token, host.app().getProfile().getToken());
        // Still one account: the restart reused the token and did not sign in again.
        assertEquals(1, host.server.accounts().all().size());
    }
}
