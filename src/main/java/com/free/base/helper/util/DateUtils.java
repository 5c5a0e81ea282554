/*
 * Stateless time helpers based on the device clock and the default locale.
 */
package com.free.base.helper.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Elapsed-time and date display helpers.
 */
public final class DateUtils {

    /**
     * Time since startMillis in the given unit: a unit of 1000 gives seconds, 60000 minutes.
     */
    public static long elapsedSince(long startMillis, long unitMillis) {
        // Integer division truncates: 119999 ms with a unit of 60000 gives 1 minute; a unit of 0
        // throws ArithmeticException.
        return (System.currentTimeMillis() - startMillis) / unitMillis;
    }

    /**
     * Date and time of an epoch-millisecond instant in the device's locale.
     */
    public static CharSequence formatDate(long millis) {
        // A new formatter is made on each call, so the locale in force at that moment is used.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(millis));
    }
}
