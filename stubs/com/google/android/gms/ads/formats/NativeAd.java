/*
 * Stand-in for Google Mobile Ads (ad services are not rebuilt here): the members the app calls,
 * and no ad ever loads, fills or shows.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
