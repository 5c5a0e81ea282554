/*
 * Stand-in for Facebook Audience Network's NativeAd: a native ad for one placement whose headline
 * names the placement (there is no advertiser). loadAd() asks AudienceNetworkAds whether the
 * placement has an ad and tells the listener on the main thread. No SDK, no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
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

    /** Null unless an ad is loaded. */
    public String getAdHeadline() {
        return loaded ? "Ad: " + placementId : null;
    }

    @Override
    public void destroy() {
        loaded = false;
        adListener = null;
    }
}
