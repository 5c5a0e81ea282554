package com.free.ads.bean;

/**
 * An AdMob rewarded video ad.
 */
public class AdmobRewardAd extends AdObject {
    // TODO-SKELETON
}
