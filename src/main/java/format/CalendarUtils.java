/*
 * Turns a zone id into a Calendar holding the current time.
 */
package format;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars in another time zone, for the callee's local time on the in-call screen.
 */
public final class CalendarUtils {

    /**
     * The current time in the given time-zone id; the device's zone when the id is empty.
     */
    public static Calendar getCalendar(String timeZoneId) {
        if (TextUtils.isEmpty(timeZoneId)) {
            return Calendar.getInstance();
        }
        // An id that TimeZone does not know falls back to GMT instead of failing.
        return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }
}
