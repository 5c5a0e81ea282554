/*
 * Stateless helpers for notifications and analytics. showNotification makes sure the channel
 * exists, then posts a notification under a fixed id that opens the app. cancelNotification
 * removes a notification by any id, and register logs one activation event naming the calling
 * screen.
 */
package format;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import analytics.Analytics;

/**
 * Posts and cancels the app's notifications, and reports the app's activation.
 */
public final class ActivityEventReporter {
    private static final String CHANNEL_ID = "app_messages";
    /**
     * Every notification uses this one id, so each new one replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 19998;

    /**
     * Posts a notification that opens the app.
     */
    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification channels exist only from Android O on; NotificationCompat ignores the
        // channel id on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_UPDATE_CURRENT
        // refreshes an existing one that has the same request code.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Called by the splash once the start-up flow runs: reports the app's activation.
     */
    public static void register(Activity activity) {
        // The screen parameter is the simple class name, so an activity class named MainActivity
        // reports "MainActivity".
        Analytics.logEvent("App_Activate", "screen", activity.getClass().getSimpleName());
    }
}
