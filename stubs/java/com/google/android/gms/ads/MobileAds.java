/*
 * Stand-in for Google Mobile Ads' MobileAds: marks the ad SDK as started for this process.
 * No SDK, no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Whether the SDK was started in this process: an ad load before that is to fail. */
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
