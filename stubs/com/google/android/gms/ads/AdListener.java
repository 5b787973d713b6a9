/*
 * Stand-in for Google Mobile Ads (ad services are not rebuilt here): the members the app calls,
 * and no ad ever loads, fills or shows.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
