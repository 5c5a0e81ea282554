/*
 * Runs the hourly check-in reminder. schedule, enable and disable manage one repeating alarm whose
 * PendingIntent comes from alarmIntent. Because alarmIntent always builds the same intent and
 * request code, the lookups with FLAG_NO_CREATE find the alarm that was set. Each alarm broadcast
 * reaches onReceive, which checks the setting and today's check-in state again before posting the
 * notification. Callers save the setting first, because schedule and onReceive read it.
 */
package com.seltedor.messenger.im.receiver;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.seltedor.messenger.im.main.MainActivity;

import org.pjsip.pjsua2.app.R;

import app.prefs.AppSettings;
import checkin.CheckInHelper;
import format.IntentActions;

/**
 * The hourly check-in reminder: an alarm at the start of each hour whose broadcast posts the
 * check-in notification (id 19999) while the reminder is on and the hour is not checked in yet.
 * The notification opens MainActivity with the show-check-in action.
 */
public class CheckInReceiver extends BroadcastReceiver {
    /**
     * Also used as the request code of the notification's content PendingIntent; posting under the
     * same id replaces an earlier reminder, so at most one is shown.
     */
    public static final int NOTIFICATION_ID = 19999;
    private static final String CHANNEL_ID = "check_in";

    /** Turns the reminder's alarm on (the setting is saved by the caller). */
    public static void enable(Context context) {
        schedule(context, true);
    }

    /** Turns the reminder's alarm off and removes a shown reminder. */
    public static void disable(Context context) {
        // FLAG_NO_CREATE returns null when no alarm was ever set, so disable never creates a
        // PendingIntent only to cancel it.
        PendingIntent alarm = alarmIntent(context, PendingIntent.FLAG_NO_CREATE);
        if (alarm != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            // Cancelling the PendingIntent itself makes the later FLAG_NO_CREATE lookup in
            // schedule return null, so the next schedule call sets the alarm again.
            alarm.cancel();
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * Sets the hourly alarm while the reminder setting is on (off: cancels it). restart sets it anew
     * from the next hour; without it an alarm already set is kept.
     */
    public static void schedule(Context context, boolean restart) {
        if (!AppSettings.isCheckInNotificationOn()) {
            disable(context);
            return;
        }
        // From Android 13 a notification shows only with the user's permission: a screen that
        // sets the reminder asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context instanceof Activity && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        // Without restart, an existing alarm keeps its first trigger time rather than being moved.
        if (!restart && alarmIntent(context, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        long hour = AlarmManager.INTERVAL_HOUR;
        // Rounds up to the next whole hour counted from the epoch in UTC: at 7,500,000 ms,
        // 7,500,000 / 3,600,000 = 2, so the first alarm fires at 3 × 3,600,000 = 10,800,000 ms.
        long nextHour = (System.currentTimeMillis() / hour + 1) * hour;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.RTC_WAKEUP, nextHour, hour, alarmIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static PendingIntent alarmIntent(Context context, int flags) {
        Intent intent = new Intent(context, CheckInReceiver.class);
        // FLAG_IMMUTABLE is added to every lookup because Android 12 and later require a
        // mutability flag on each PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm keeps repeating after a check-in, so each broadcast checks again that the
        // reminder is on and that a check-in is still possible.
        if (!AppSettings.isCheckInNotificationOn() || !CheckInHelper.canDoCheckInInFreeMode()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so this can run on every
            // broadcast.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.checkin_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainActivity.class)
                .setAction(IntentActions.get(".SWITCH_CREDITS_SHOW_CHECK_IN"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tab_credits_selected)
                .setContentTitle(context.getString(R.string.checkin_title))
                .setContentText(context.getString(R.string.checkin_tips))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
