/*
 * Stand-in for Google Mobile Ads' AdListener: the load result of a banner or native ad, told on the
 * main thread. No SDK, no network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
