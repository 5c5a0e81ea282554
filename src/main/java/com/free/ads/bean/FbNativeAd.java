package com.free.ads.bean;

/**
 * A Facebook Audience Network native ad.
 */
public class FbNativeAd extends AdObject {
    // TODO-SKELETON
}
