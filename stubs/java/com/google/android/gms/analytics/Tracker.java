/*
 * Stand-in for Google Analytics' Tracker: keeps its parameters (screen name, advertising-id collection)
 * and every hit sent through it, merged with those parameters, in memory. No SDK, no network.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("&ate", enabled ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sentHits.add(sent);
    }
}
