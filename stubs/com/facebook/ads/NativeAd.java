/*
 * Stand-in for Facebook Audience Network (ad services are not rebuilt here): the app only holds
 * a field of this type.
 */
package com.facebook.ads;

public class NativeAd {
}
