package com.seltedor.messenger.im.main.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltedor.messenger.im.app.App;
import com.seltedor.messenger.im.main.MainActivity;
import com.seltedor.messenger.im.model.CheckInRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.prefs.AppSettings;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * A refused check-in (here: the account is locked) leaves the hour's cell to be tried again; the
     * next one marks it done, saves it and raises the total by the server's credits.
     */
    @Test
    public void checkingInThisHourMarksSavesAndCredits() throws Exception {
        TestBackend backend = TestBackend.start();
        try {
            // signIn returns the account's SIP number, which the server uses to look up the
            // account.
            BackendServer.Account account = backend.server.account(backend.signIn());
            int before = account.points;
            // The server refuses the check-in while the lock is set; the toast shows its refusal
            // text.
            backend.server.lock(account.sip, "locked");
            CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
            RecyclerView cells = activity.findViewById(R.id.recyclerView);
            BaseQuickAdapter<CheckInRecord, ?> adapter = (BaseQuickAdapter<CheckInRecord, ?>) cells.getAdapter();
            // The grid has one cell per hour of the day, so the position of the current cell is
            // the current hour (0–23).
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            CheckInRecord cell = adapter.getItem(hour);
            assertEquals(CheckInRecord.CHECK_STATE_CURRENT_NOT_YET, cell.getState());

            // The click goes through the view holder, so the current hour's cell has to be laid
            // out on screen.
            cells.findViewHolderForAdapterPosition(hour).itemView.performClick();
            // The cell stays in the loading state while the request runs; waiting until it leaves
            // that state avoids racing the reply.
            TestBackend.await(() -> cell.getState() != CheckInRecord.CHECK_STATE_CURRENT_LOADING);
            assertEquals(CheckInRecord.CHECK_STATE_CURRENT_ERROR, cell.getState());
            assertEquals("account locked", ShadowToast.getTextOfLatestToast());
            assertEquals(before, AppSettings.getPoints());

            // Clearing the lock message unlocks the account, so the same cell can be checked in
            // again.
            account.lockMessage = null;
            cells.findViewHolderForAdapterPosition(hour).itemView.performClick();
            TestBackend.await(() -> cell.getState() != CheckInRecord.CHECK_STATE_CURRENT_LOADING);
            assertEquals(CheckInRecord.CHECK_STATE_CURRENT_CHECKED, cell.getState());
            List<CheckInRecord> saved = App.getBoxStore().boxFor(CheckInRecord.class).query().build().find();
            assertEquals(1, saved.size());
            assertEquals(hour, saved.get(0).getRecordHour());
            // The saved credits equal how much the server raised the balance, and the local
            // balance is then the server's balance.
            assertEquals(account.points - before, saved.get(0).getCredits());
            assertEquals(account.points, AppSettings.getPoints());
        } finally {
            backend.stop();
        }
    }

    /** Switch off: no alarm; on: an hourly alarm whose notification (19999) brings up the check-in. */
    @Test
    public void reminderSwitchSchedulesAndCancelsTheAlarm() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        // Starting the main screen already schedules the reminder alarm, so exactly one alarm
        // exists before the switch is touched.
        assertEquals(1, alarms().getScheduledAlarms().size());

        checkIn.findViewById(R.id.row_switch).performClick();
        assertFalse(AppSettings.isCheckInNotificationOn());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        checkIn.findViewById(R.id.row_switch).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Turning the switch back on schedules a repeating alarm an hour apart, first due in the
        // future.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(19999);
        // The main screen is stopped and restarted, and the notification's saved intent reaches it
        // as a new intent, which makes it start CheckInActivity.
        main.pause().stop().restart();
        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent()).resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CheckInActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Closing the main screen removes it from the event bus, which outlives the test.
        main.close();
    }
}
