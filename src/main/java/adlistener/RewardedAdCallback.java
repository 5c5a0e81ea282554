/*
 * onRewarded receives the Mobile Ads SDK's RewardItem unchanged, so its amount and type come from
 * that SDK.
 */
package adlistener;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Events of a shown rewarded ad, from opening to closing; onRewarded carries the earned reward.
 */
public interface RewardedAdCallback {
    void onRewardedVideoAdOpened();

    void onRewardVideoStarted();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();
}
