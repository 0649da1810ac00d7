/*
 * Stand-in for the Twitter sign-in client (twitter-core), a sign-in service that is not rebuilt
 * here: twitter-core is not served and needs a Twitter app key. Nobody can sign in through it;
 * authorize fails with an UnsupportedOperationException whose message the login screen shows.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

public class TwitterAuthClient {
    public void authorize(Activity activity) {
        throw new UnsupportedOperationException("Twitter sign-in is not available here");
    }
}
