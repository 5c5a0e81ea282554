/*
 * Sends one Call_Quality analytics event for each call report.
 */
package format;

import android.os.Bundle;

import analytics.Analytics;

/**
 * Reports a call's quality dump (pjsip dump with media) together with its analytics parameters.
 */
public final class CallReporter {

    public static void report(String dump, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        // Written to the copy, so the caller's Bundle is left unchanged and any "dump" key in it
        // is overridden.
        bundle.putString("dump", dump);
        Analytics.logEvent("Call_Quality", bundle);
    }
}
