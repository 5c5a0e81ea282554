package format;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and cancels the app's notifications and follows the app's activities.
 */
public final class ActivityEventReporter {

    /**
     * Posts a notification that opens the app.
     */
    public static void showNotification(Context context, String title, String text) {
        // TODO-SKELETON issue 6
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Called by the splash once the start-up flow runs.
     */
    public static void register(Activity activity) {
        // TODO-SKELETON issue 6
    }
}
