package com.facebook.ads;

/**
 * Stand-in for the ad network's listener (no ad network here; see NativeAd).
 */
public interface AdListener {

    /** The load failed. */
    void onError(Ad ad, AdError error);

    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad was seen. */
    void onLoggingImpression(Ad ad);
}
