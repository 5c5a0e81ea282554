/*
 * Status bar helpers that work on the system resources and the activity's window.
 */
package com.free.base.helper.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public final class ViewUtils {

    /**
     * The status bar height in pixels, from the system's own dimension; 0 if it has none.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looked up by name in the framework's resources, so no Context is needed.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Colors the status bar. A fully transparent color also lets the layout draw under the bar,
     * which is what a transparent bar is for.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would take over from the color, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background, and the color set next
        // would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Only alpha 0 counts: 0x80000000 is half transparent and keeps the normal layout.
        if (Color.alpha(color) == 0) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
