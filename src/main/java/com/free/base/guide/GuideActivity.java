package com.free.base.guide;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The first-run guide pages.
 */
public class GuideActivity extends AppCompatActivity {
    // TODO-SKELETON

    public static boolean isGuideShown() {
        // TODO-SKELETON
        return false;
    }

    public static boolean isGuideCompleted() {
        // TODO-SKELETON
        return false;
    }

    public static void startGuide(Activity activity) {
        // TODO-SKELETON
    }
}
