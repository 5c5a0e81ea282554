package com.free.ads.bean;

/**
 * A Facebook Audience Network interstitial ad.
 */
public class FbIntAd extends AdObject {
    // TODO-SKELETON
}
