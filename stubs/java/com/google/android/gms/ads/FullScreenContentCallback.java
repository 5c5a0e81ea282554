/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: what a full-screen ad (interstitial, rewarded,
 * app-open) reports while it is shown. Every method does nothing unless overridden. No SDK, no network.
 */
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdImpression and onAdClicked; this one has neither.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
