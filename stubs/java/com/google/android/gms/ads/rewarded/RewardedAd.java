/*
 * Stand-in for Google Mobile Ads' RewardedAd: load() asks MobileAds whether the ad unit has an ad and
 * tells the callback on the main thread; show() reports shown, the reward (one "reward"), then
 * dismissed. An ad shows once; showing it again fails. No SDK, no network.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        LoadAdError error = MobileAds.checkLoad(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(new RewardedAd());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        boolean shownBefore = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shownBefore) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            // The SDK grants the reward only after the user has watched enough of the ad, with the
            // reward set up for the ad unit. Here it comes with no wait, in the same posted task
            // as shown and dismissed.
            rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
