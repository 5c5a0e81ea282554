/*
 * Stand-in for Google Mobile Ads' MobileAds: marks the ad SDK as started for this process, and keeps
 * which ad units have no ad to give (every unit is filled until a test says otherwise). The ad loads
 * of this stand-in ask it for their result. No SDK, no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class MobileAds {

    /** Whether the SDK was started in this process: an ad load before that fails. */
    private static boolean initialized;
    private static final Set<String> unfilledAdUnits = new HashSet<>();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Test hook: whether loads of the ad unit get an ad (the default) or end with "no fill". */
    public static void setFill(String adUnitId, boolean filled) {
        if (filled) {
            unfilledAdUnits.remove(adUnitId);
        } else {
            unfilledAdUnits.add(adUnitId);
        }
    }

    /** The stand-in's load result for the ad unit: null when it gets an ad, else the error. */
    public static LoadAdError checkLoad(String adUnitId) {
        if (!initialized) {
            return new LoadAdError(0, "Mobile Ads is not initialized.");
        }
        if (TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(1, "Invalid request: no ad unit id.");
        }
        if (unfilledAdUnits.contains(adUnitId)) {
            return new LoadAdError(3, "No fill.");
        }
        return null;
    }
}
