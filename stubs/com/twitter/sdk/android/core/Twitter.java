/*
 * Stand-in for com.twitter.sdk.android.core.Twitter (twitter-core, not served here). Sign-in
 * services are plain stand-ins: initializing does nothing and nothing is sent anywhere.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private Twitter() {
    }

    public static void initialize(Context context) {
        // Nothing to set up.
    }
}
