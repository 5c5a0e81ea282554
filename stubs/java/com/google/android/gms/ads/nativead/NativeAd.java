/*
 * Stand-in for Google Mobile Ads' NativeAd: a loaded native ad whose headline names its ad unit
 * (there is no advertiser). No SDK, no network.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String adUnitId;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Null once destroyed. */
    public String getHeadline() {
        return destroyed ? null : "Ad: " + adUnitId;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
