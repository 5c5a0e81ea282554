package format;

import android.os.Bundle;

/**
 * Reports a call's quality dump (pjsip dump with media) together with its analytics parameters.
 */
public final class CallReporter {

    public static void report(String dump, Bundle params) {
        // TODO-SKELETON issue 8
    }
}
