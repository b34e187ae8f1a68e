package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads library's reward.
 */
public interface RewardItem {

    /** The type of the reward. */
    String getType();

    /** The amount of the reward. */
    int getAmount();
}
