package com.free.ads.bean;

/**
 * An AdMob interstitial ad.
 */
public class AdmobIntAd extends AdObject {
    // TODO-SKELETON
}
