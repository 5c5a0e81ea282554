/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when a shown rewarded ad grants
 * its reward. No SDK, no network.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
