package com.free.ads.bean;

/**
 * An AdMob native (unified) ad.
 */
public class AdmobUnifiedAdvanceAd extends AdObject {
    // TODO-SKELETON
}
