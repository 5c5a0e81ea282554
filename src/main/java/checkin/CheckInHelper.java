/*
 * Answers the two check-in questions by querying the stored CheckInRecords whose timestamp falls
 * inside a time window. The free check-in uses the current clock hour, and today's credits use
 * local midnight up to now. startOf builds both windows by truncating the local time with
 * Calendar, and records runs the query.
 */
package checkin;

import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.model.CheckInRecord;
import com.seltedor.messenger.im.model.CheckInRecord_;

import java.util.Calendar;
import java.util.List;

/**
 * The rules of the hourly check-in, read from the stored CheckInRecords.
 */
public final class CheckInHelper {

    /**
     * Whether the current hour can still be checked in: no record has been saved in it yet.
     */
    public static boolean canDoCheckInInFreeMode() {
        long hourStart = startOf(Calendar.HOUR_OF_DAY);
        // The end is the last millisecond of the hour, so at 14:37 the window runs from
        // 14:00:00.000 to 14:59:59.999, and a record stamped 15:00:00.000 belongs to the next
        // hour.
        return records(hourStart, hourStart + 3600_000L - 1).isEmpty();
    }

    /**
     * The credits the check-ins of today have earned.
     */
    public static int getTodayCredits() {
        int sum = 0;
        // Only records up to this moment are counted, so with no check-in since midnight the loop
        // adds nothing and 0 is returned.
        for (CheckInRecord record : records(startOf(Calendar.DAY_OF_MONTH), System.currentTimeMillis())) {
            sum += record.getCredits();
        }
        return sum;
    }

    private static List<CheckInRecord> records(long start, long end) {
        return App.getBoxStore().boxFor(CheckInRecord.class).query()
                .between(CheckInRecord_.timestamp, start, end).build().find();
    }

    /** The start of the current hour (HOUR_OF_DAY) or day (DAY_OF_MONTH). */
    private static long startOf(int field) {
        Calendar calendar = Calendar.getInstance();
        // For the day the hour is zeroed as well; for the hour only the smaller fields are
        // cleared, so 14:37:12.345 becomes 14:00:00.000 for the hour and 00:00:00.000 for the day.
        if (field == Calendar.DAY_OF_MONTH) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
