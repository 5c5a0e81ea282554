/*
 * Sets up a window's system bars for drawing edge to edge, or not. It fills in missing background
 * colors from the theme, picks each bar's color from the theme and the API level, and sets the bar
 * icons to match. applyEdgeToEdge is the only entry point; the two color getters and the lightness
 * check serve it.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.color.MaterialColors;

import androidx.core.graphics.ColorUtils;

public class EdgeToEdgeUtils {
    /**
     * Colors both system bars and picks light or dark bar icons to match. A null or 0 background
     * argument counts as unset.
     */
    public static void applyEdgeToEdge(Window window, boolean transparentBars, Integer statusBarBackground, Integer navigationBarBackground) {
        // The null test comes first, so intValue is never called on null.
        boolean useBackgroundForStatus = statusBarBackground == null || statusBarBackground.intValue() == 0;
        boolean useBackgroundForNavigation = navigationBarBackground == null || navigationBarBackground.intValue() == 0;
        // Missing colors fall back to the theme's background color.
        if (useBackgroundForStatus || useBackgroundForNavigation) {
            // The theme color is resolved once and used for whichever of the two bars is unset.
            int backgroundColor = MaterialColors.getColor(window.getContext(), android.R.attr.colorBackground, Color.BLACK);
            // These assignments change only the local parameters, not any caller's values.
            statusBarBackground = useBackgroundForStatus ? backgroundColor : statusBarBackground;
            navigationBarBackground = useBackgroundForNavigation ? backgroundColor : navigationBarBackground;
        }
        // Transparent bars let content draw under them; otherwise the decor fits the system
        // windows as usual.
        WindowCompat.setDecorFitsSystemWindows(window, !transparentBars);
        int statusBarColor = getStatusBarColor(window.getContext(), transparentBars);
        int navigationBarColor = getNavigationBarColor(window.getContext(), transparentBars);
        // The bar colors always come from the theme. The background arguments only decide icon
        // lightness.
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        // Icon lightness follows the bar color. A fully clear bar (0) instead takes the lightness
        // of the background showing through it.
        boolean lightStatusBar = isUsingLightSystemBar(statusBarColor, MaterialColors.isColorLight(statusBarBackground));
        // With transparent bars on API 29, the navigation color is 0, so a white background gives
        // the bar a light appearance.
        boolean lightNavigationBar = isUsingLightSystemBar(navigationBarColor, MaterialColors.isColorLight(navigationBarBackground));
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // With no controller, the bar icon appearance is left unchanged.
        if (controller != null) {
            controller.setAppearanceLightStatusBars(lightStatusBar);
            controller.setAppearanceLightNavigationBars(lightNavigationBar);
        }
    }

    @TargetApi(21)
    private static int getNavigationBarColor(Context context, boolean transparentBars) {
        // Before API 27 the navigation bar cannot switch to dark icons, so a "transparent" bar
        // gets the themed color at alpha 128 instead of fully clear.
        if (transparentBars && Build.VERSION.SDK_INT < 27) {
            // An alpha of 128 out of 255 is about half opacity.
            return ColorUtils.setAlphaComponent(MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK), 128);
        }
        if (transparentBars) {
            return 0;
        }
        // A non-transparent bar takes the theme's navigationBarColor, or black if the theme has
        // none.
        return MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK);
    }

    @TargetApi(21)
    private static int getStatusBarColor(Context context, boolean transparentBars) {
        // Before API 23 the status bar cannot switch to dark icons, so it is half-opaque (alpha
        // 128) instead of fully clear.
        if (transparentBars && Build.VERSION.SDK_INT < 23) {
            return ColorUtils.setAlphaComponent(MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK), 128);
        }
        if (transparentBars) {
            return 0;
        }
        return MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK);
    }

    /**
     * True when the color is light, or when it is exactly 0 and the background behind it is light.
     */
    private static boolean isUsingLightSystemBar(int color, boolean lightBackground) {
        // Color 0 is fully transparent black, so isColorLight alone would always judge it dark.
        return MaterialColors.isColorLight(color) || (color == 0 && lightBackground);
    }
}
