package com.google.android.gms.ads.c;

/**
 * Stand-in for the ads library's reward.
 */
public interface a_2 {

    /** The type of the reward. */
    String a();

    /** The amount of the reward. */
    int b();
}
