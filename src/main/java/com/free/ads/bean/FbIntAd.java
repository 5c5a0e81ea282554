/*
 * Drives a Facebook Audience Network interstitial that the caller supplies as adItem. loadAd
 * attaches a single listener that maps loaded, error, displayed and dismissed onto the base
 * notifications, and then starts the load. That same listener serves both loading and showing, so
 * show needs no callback of its own.
 */
package com.free.ads.bean;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * A Facebook Audience Network interstitial ad; its ad item is the network's InterstitialAd.
 */
public class FbIntAd extends AdObject {

    @Override
    public void loadAd() {
        // adItem must hold an InterstitialAd before loadAd; any other type makes the cast throw,
        // and null fails at the next call.
        InterstitialAd interstitialAd = (InterstitialAd) adItem;
        // The listener is attached before loadAd so that a fast result is not missed.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                notifyLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                notifyLoadFailed(adError.getErrorCode());
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                notifyOpened();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                notifyClosed();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void show(Activity activity) {
        // show returns false when the ad cannot be displayed; that case ends as a close so the
        // after-close action still runs.
        if (!((InterstitialAd) adItem).show()) {
            notifyClosed();
        }
    }

    @Override
    public void destroy() {
        ((InterstitialAd) adItem).destroy();
    }
}
