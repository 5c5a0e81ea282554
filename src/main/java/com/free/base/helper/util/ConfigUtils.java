package com.free.base.helper.util;

import androidx.fragment.app.Fragment;

/**
 * Remote configuration values and the ad fragments they describe.
 */
public final class ConfigUtils {

    /**
     * The configured value for the key, "" when there is none.
     */
    public static String get(String key) {
        // TODO-SKELETON
        return "";
    }

    /**
     * The banner ad fragment configured for an ad place, or null when none is configured.
     */
    public static Fragment getAdConfig(int adIndex, int adPosition, String adPlace, int count) {
        // TODO-SKELETON
        return null;
    }
}
