/*
 * Base application supplying defaults that subclasses override: a single default server, the
 * domain, feature flags that all return true, no main activity and an empty privacy policy URL.
 * getServers passes the defaults through unless overridden.
 */
package nl.dorritro.profiles;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

public class ProfilesBaseApp extends MultiDexApplication {

    public String[] getDefaultServers() {
        return new String[] {
                "https://www.tunefinder.example/api",
        };
    }

    public String[] getServers() {
        return getDefaultServers();
    }

    public String getDomain() {
        return "tunefinder.example";
    }

    public void inviteFacebookFriends(final Activity activity) {
    }

    public Class<?> getMainActivity() {
        return null;
    }

    public boolean supportsPlayInSwipe() {
        return true;
    }

    public boolean supportsPlaylist() {
        return true;
    }

    public boolean requiresAuth() {
        return true;
    }

    public boolean supportsDirectSongLikes() {
        return true;
    }

    /**
     * ProfilesApp.showPrivacyPolicy parses this value into a view intent.
     */
    protected String getPrivacyPolicyUrl() {
        return "";
    }
}
