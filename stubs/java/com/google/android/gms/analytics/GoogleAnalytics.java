/*
 * Stand-in for Google Analytics' GoogleAnalytics: the process-wide entry that hands out trackers.
 * No SDK, no network: trackers keep what they are sent in memory.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A new tracker for the given tracker configuration (an xml resource id). */
    public Tracker newTracker(int configResId) {
        // configResId is ignored here; the library sets the tracker up from that xml resource.
        return new Tracker();
    }
}
