/*
 * Stand-in for Facebook Audience Network's AdListener: the load result of an ad, told on the main
 * thread. No SDK, no network.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
