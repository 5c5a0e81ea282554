/*
 * Checks that the exit screen shows the app name and finishes itself 500 ms after it was created,
 * and that pressing back before then does not finish it early.
 */
package com.seltedor.messenger.im.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void showsItsScreenThenClosesItselfAfterHalfASecond() {
        // The time is taken before creation so the wait below can land exactly 499 ms after it.
        long created = SystemClock.uptimeMillis();
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());

        activity.onBackPressed();
        // Moves the clock to 1 ms before the half-second mark: neither back nor the timer has
        // finished the screen yet. The next millisecond crosses the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 499 - SystemClock.uptimeMillis()));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }
}
