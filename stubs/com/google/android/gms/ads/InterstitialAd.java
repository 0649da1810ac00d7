/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (play-services-ads up to 19.x, not served
 * here in any version). An ad service is not rebuilt: loadAd makes an ad available at once without
 * calling any ad network, and show() uses it up without showing anything, until loadAd is called
 * again.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        // An ad counts as loaded at once here, while the real class loads it over the network and
        // reports later.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
