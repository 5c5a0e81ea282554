/*
 * Loads an AdMob interstitial for adPlacementId with an empty AdRequest and keeps it until show.
 * show hands its full-screen events to the base class's shared callback, so opening and closing
 * reach the listeners. destroy only drops the reference, after which a show ends at once as a
 * close.
 */
package com.free.ads.bean;

import android.app.Activity;

import com.free.base.helper.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * An AdMob interstitial ad.
 */
public class AdmobIntAd extends AdObject {
    private InterstitialAd interstitialAd;

    public AdmobIntAd() {
        // The format is fixed when the object is built; a later setAdFormatType call still
        // overrides it.
        setAdFormatType("int");
    }

    @Override
    public void loadAd() {
        InterstitialAd.load(Utils.getApp(), adPlacementId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Saved before notifyLoaded so that a listener which shows the ad straight from
                // onLoadSuccess finds it.
                interstitialAd = ad;
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                notifyLoadFailed(loadAdError.getCode());
            }
        });
    }

    @Override
    protected void show(Activity activity) {
        // Not loaded yet or destroyed: the show ends as a close, so the after-close action still
        // runs.
        if (interstitialAd == null) {
            notifyClosed();
            return;
        }
        // The callback is attached before show so the showed and dismissed events are not missed.
        interstitialAd.setFullScreenContentCallback(fullScreenCallback());
        interstitialAd.show(activity);
    }

    @Override
    public void destroy() {
        interstitialAd = null;
    }
}
