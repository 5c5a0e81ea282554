/*
 * Stand-in for Facebook Audience Network's NativeAd: a native ad for one placement.
 * No SDK, no network.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
