/*
 * Loads an AdMob rewarded ad for adPlacementId and keeps it in rewardedAd for show. Unlike
 * AdmobIntAd it sets no format type of its own, so getAdFormatType returns whatever the caller
 * set, or null. Opening is extended with onRewardVideoStarted, and the earned reward arrives
 * through the listener passed to show.
 */
package com.free.ads.bean;

import android.app.Activity;

import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * An AdMob rewarded video ad. Once shown it reports opened, video started, the earned reward and
 * closed to the rewarded callback.
 */
public class AdmobRewardAd extends AdObject {
    private RewardedAd rewardedAd;

    @Override
    public void loadAd() {
        RewardedAd.load(Utils.getApp(), adPlacementId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                // The ad is stored before notifyLoaded so a listener that shows it at once can
                // find it.
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyLoadFailed(loadAdError.getCode());
            }
        });
    }

    @Override
    protected void notifyOpened() {
        // The shared full-screen callback calls this override, so the rewarded callback sees
        // opened then started, any reward, and finally closed.
        super.notifyOpened();
        if (rewardedCallback != null) {
            rewardedCallback.onRewardVideoStarted();
        }
    }

    @Override
    protected void show(Activity activity) {
        // Without a loaded ad the show ends as a close and no reward is ever reported.
        if (rewardedAd == null) {
            notifyClosed();
            return;
        }
        rewardedAd.setFullScreenContentCallback(fullScreenCallback());
        // This listener fires only when the user earns the reward, so closing the video early
        // yields a close with no onRewarded.
        rewardedAd.show(activity, rewardItem -> {
            if (rewardedCallback != null) {
                rewardedCallback.onRewarded(rewardItem);
            }
        });
    }

    @Override
    public void destroy() {
        rewardedAd = null;
    }
}
