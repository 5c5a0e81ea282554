/*
 * Stand-in for Google Mobile Ads' InterstitialAd: load() asks MobileAds whether the ad unit has an ad
 * and tells the callback on the main thread; show() reports shown, then dismissed. An ad shows once;
 * showing it again fails. No SDK, no network.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        LoadAdError error = MobileAds.checkLoad(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        boolean shownBefore = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                return;
            }
            if (shownBefore) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            // The SDK reports dismissal only when the user closes the ad. Here it comes at once,
            // in the same posted task as onAdShowedFullScreenContent.
            callback.onAdDismissedFullScreenContent();
        });
    }
}
