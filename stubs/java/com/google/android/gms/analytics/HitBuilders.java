/*
 * Stand-in for Google Analytics' HitBuilders: builds hits as plain key/value maps for Tracker.send.
 * No SDK, no network.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /** A screen-view hit; the tracker adds its current screen name when it is sent. */
    public static class ScreenViewBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder() {
            hit.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
