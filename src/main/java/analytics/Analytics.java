/*
 * Turns screens, events and timings into plain log lines through Logger. Timings use a shared map
 * from name to start time: startTrace records SystemClock.elapsedRealtime, and stopTrace removes
 * the entry and logs the difference. The request helpers are the same pair under other names. Only
 * the trace methods are synchronized; the others share no state.
 */
package analytics;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * Records screens, events and timed traces. No analytics service is behind it: everything is
 * written to the log through Logger.
 */
public final class Analytics {
    /**
     * Keyed by trace name, so two overlapping traces with the same name share one entry. Entries
     * are removed on stop, so the map holds only unfinished traces.
     */
    private static final Map<String, Long> traceStarts = new HashMap<>();

    public static void init(String channel) {
        Logger.info("analytics init, channel = " + channel);
    }

    public static void trackScreen(String screenName) {
        Logger.info("screen: " + screenName);
    }

    public static void logEvent(String event) {
        logEvent(event, (Bundle) null);
    }

    public static void logEvent(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event, params);
    }

    public static void logEvent(String event, Bundle params) {
        StringBuilder text = new StringBuilder("event: ").append(event);
        if (params != null) {
            for (String key : params.keySet()) {
                // Bundle.get returns Object, so any value type is printed through its toString, in
                // the order of the Bundle's key set.
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Logger.info(text.toString());
    }

    /**
     * Starts timing the named trace; a second start of the same name restarts it.
     */
    public static synchronized void startTrace(String name) {
        traceStarts.put(name, SystemClock.elapsedRealtime());
        Logger.info("trace start: " + name);
    }

    /**
     * Ends the named trace with its result. A trace that was never started logs -1 ms.
     */
    public static synchronized void stopTrace(String name, String result) {
        Long start = traceStarts.remove(name);
        // elapsedRealtime is monotonic, so a trace started at 1000 and stopped at 1250 logs 250 ms
        // even if the wall clock changes in between.
        long elapsed = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        Logger.info("trace end: " + name + " result = " + result + " time = " + elapsed + " ms");
    }

    /**
     * The request string is the trace name, so logRequestResult must be given exactly the same
     * string to find the start.
     */
    public static void logRequestStart(String request) {
        startTrace(request);
    }

    public static void logRequestResult(String request, String result) {
        stopTrace(request, result);
    }
}
