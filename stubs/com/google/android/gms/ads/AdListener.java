package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener (no ad network here; see NativeExpressAdView).
 */
public abstract class AdListener {

    /** The ad loaded. */
    public void onAdLoaded() {
    }
}
