/*
 * Stand-in for the LinkedIn session manager (LinkedIn mobile SDK), a sign-in service that is not
 * rebuilt here: the SDK is not served and needs the LinkedIn app. Nobody can sign in through it;
 * init fails with an UnsupportedOperationException whose message the login screen shows.
 */
package com.linkedin.platform;

import android.app.Activity;

public final class LISessionManager {
    private LISessionManager() {
    }

    public static void init(Activity activity) {
        throw new UnsupportedOperationException("LinkedIn sign-in is not available here");
    }
}
