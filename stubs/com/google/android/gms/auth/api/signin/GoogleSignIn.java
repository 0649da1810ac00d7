/*
 * Stand-in for Google Sign-In (play-services-auth), a sign-in service that is not rebuilt here: it
 * needs a Google project and Google Play services. Nobody can sign in through it; signIn fails with
 * an UnsupportedOperationException whose message the login screen shows.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static void signIn(Activity activity) {
        throw new UnsupportedOperationException("Google sign-in is not available here");
    }
}
