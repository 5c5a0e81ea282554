/*
 * Stand-in for Facebook Audience Network's InterstitialAd: a full-screen ad for one placement.
 * No SDK, no network.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
