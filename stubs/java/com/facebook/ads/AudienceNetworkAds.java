/*
 * Stand-in for Facebook Audience Network's AudienceNetworkAds: marks the SDK as started for this
 * process, and keeps which placements have no ad to give (every placement is filled until a test
 * says otherwise). The ad loads of this stand-in ask it for their result. No SDK, no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class AudienceNetworkAds {

    private static boolean initialized;
    private static final Set<String> unfilledPlacements = new HashSet<>();

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Counts as started at once and ignores the context, unlike the SDK, which starts in the
        // background so that isInitialized can still answer false right after.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /** Test hook: whether loads of the placement get an ad (the default) or end with "no fill". */
    public static void setFill(String placementId, boolean filled) {
        if (filled) {
            unfilledPlacements.remove(placementId);
        } else {
            unfilledPlacements.add(placementId);
        }
    }

    /** The stand-in's load result for the placement: null when it gets an ad, else the error. */
    static AdError checkLoad(String placementId) {
        if (TextUtils.isEmpty(placementId) || unfilledPlacements.contains(placementId)) {
            return new AdError(1001, "No fill.");
        }
        return null;
    }
}
