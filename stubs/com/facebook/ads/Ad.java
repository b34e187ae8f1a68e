package com.facebook.ads;

/**
 * Stand-in for the ad network's ad type (no ad network here; see NativeAd).
 */
public interface Ad {
}
