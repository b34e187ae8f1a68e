package com.facebook.ads;

/**
 * Stand-in for the ad network's listener (no ad network here; see NativeAd).
 */
public interface AdListener {

    /** The load failed. */
    void a(Ad ad, AdError error);

    /** The ad loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad was seen. */
    void c(Ad ad);
}
