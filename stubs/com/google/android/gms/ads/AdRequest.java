/*
 * Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads, not served here in any
 * version). An ad service is not rebuilt: a request carries nothing and is never sent.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
