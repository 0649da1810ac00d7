/*
 * Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads, not served here in any
 * version). An ad service is not rebuilt: initializing does nothing and no ad network is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: the stand-in ads are drawn locally.
    }
}
