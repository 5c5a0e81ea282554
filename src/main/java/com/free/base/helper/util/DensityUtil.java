/*
 * Uses the system resources, so no Context is needed.
 */
package com.free.base.helper.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the screen's density.
 */
public final class DensityUtil {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25 + 0.5, which gives 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }
}
