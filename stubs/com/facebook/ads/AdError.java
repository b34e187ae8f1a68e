package com.facebook.ads;

/**
 * Stand-in for the ad network's load error (no ad network here; see NativeAd).
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The message. */
    public String getErrorMessage() {
        return message;
    }
}
