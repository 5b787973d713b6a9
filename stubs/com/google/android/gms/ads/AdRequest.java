/*
 * Stand-in for Google Mobile Ads (ad services are not rebuilt here): the members the app calls,
 * and no ad ever loads, fills or shows.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
