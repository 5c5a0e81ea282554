/*
 * One Robolectric test of the credits header on the check-in screen. Points saved through
 * AppSettings must show in its number once the main looper runs. Tapping the header shows a popup
 * that hides itself within three seconds, and the popup's buy button starts IapActivity. Ids of
 * the activity's layout come from org.pjsip.pjsua2.app.R, while ids inside the header and popup
 * come from this module's R.
 */
package com.seltedor.messenger.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltedor.messenger.im.R;
import com.seltedor.messenger.im.main.checkin.CheckInActivity;
import com.seltedor.messenger.im.main.iap.IapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.prefs.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class TotalCreditsViewTest {

    /** The check-in header shows the total and follows it; its popup's Buy opens the shop and it closes by itself. */
    @Test
    public void headerShowsTotalAndItsPopupOpensTheShop() {
        AppSettings.savePoints(1234);
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        TotalCreditsView header = activity.findViewById(org.pjsip.pjsua2.app.R.id.creditsView);
        TextView number = header.findViewById(R.id.tv_num_total_credits);
        assertEquals("1234", number.getText().toString());
        AppSettings.savePoints(1960);
        // The new total shows only after the main looper is idled, so the update from savePoints
        // reaches the header through posted work rather than at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1960", number.getText().toString());

        header.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("About 10 coins", ((TextView) popup.getContentView().findViewById(R.id.tv_2_coins)).getText().toString());
        // Advancing the looper clock by three seconds runs the popup's delayed dismissal, with no
        // tap needed to close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse("the popup closes by itself", popup.isShowing());

        header.performClick();
        // The second tap makes a new popup, fetched again as the latest, because the first one is
        // already dismissed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_buy).performClick();
        assertEquals(IapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
