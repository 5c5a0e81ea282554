/*
 * Stateless formatters: durations from seconds, and call times relative to now.
 */
package format;

import android.text.format.DateUtils;

import java.util.Locale;

/**
 * Call durations and call times as shown in the call lists and on the in-call screen.
 */
public final class DurationFormatter {

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on. For example 75 gives "1:15".
     */
    public static String format(long seconds) {
        // For example, 3725 seconds gives h 1, m 2 and s 5, shown as "1:02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            // Locale.ENGLISH keeps ASCII digits whatever the device language is.
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", m, s);
    }

    /**
     * The time of a call in epoch milliseconds, relative to now ("5 minutes ago", "Yesterday").
     */
    public static CharSequence formatDate(long millis) {
        // MINUTE_IN_MILLIS sets the smallest unit shown, so times under a minute are not given in
        // seconds.
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
