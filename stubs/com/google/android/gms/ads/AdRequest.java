package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's request (no ad network here; see NativeExpressAdView).
 */
public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
