/*
 * Stand-in for Facebook Audience Network's InterstitialAd: a full-screen ad for one placement.
 * loadAd() asks AudienceNetworkAds whether the placement has an ad; show() reports displayed, then
 * dismissed, and works once per load. Listeners are told on the main thread. No SDK, no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError error = AudienceNetworkAds.checkLoad(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = error == null;
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, error);
            }
        });
    }

    /** False, with nothing shown, unless an ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onInterstitialDisplayed(this);
                // Dismissed follows displayed at once here, unlike the SDK, which reports it only
                // when the user closes the ad.
                adListener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
