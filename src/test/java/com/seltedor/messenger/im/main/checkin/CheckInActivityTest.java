package com.seltedor.messenger.im.main.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.seltedor.messenger.im.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Switch off: no alarm; on: an hourly alarm whose notification (19999) brings up the check-in. */
    @Test
    public void reminderSwitchSchedulesAndCancelsTheAlarm() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        assertEquals(1, alarms().getScheduledAlarms().size());

        checkIn.findViewById(R.id.row_switch).performClick();
        assertFalse(AppSettings.isCheckInNotificationOn());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        checkIn.findViewById(R.id.row_switch).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(19999);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        main.pause().stop().restart();
        main.newIntent(open).resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckInActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
