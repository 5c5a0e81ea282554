/*
 * Calls each inherited show method on a minimal screen and inspects the newest dialog through
 * ShadowDialog. A fresh screen is built before every test. shownDialog asserts that the latest
 * dialog is showing with the expected message and then returns it for button and click checks.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.free.base.R;
import com.seltedor.messenger.im.main.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs every screen gets from BaseActivity and CallRateActivity, on a plain screen built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenDialogsTest {

    /**
     * A minimal concrete screen: it passes the exit layout to the base constructor and wires no
     * views, so only the inherited dialog behaviour is exercised.
     */
    public static class Screen extends CallRateActivity {
        public Screen() {
            super(R.layout.activity_exit);
        }

        @Override
        protected void setUpViews() {
        }
    }

    private Screen screen;

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Works only on the dialog shown last, so a test that opens several must check each one before
     * opening the next.
     */
    private Dialog shownDialog(int messageId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(messageId), text(dialog, R.id.tv_message));
        return dialog;
    }

    /**
     * Reads the text of a TextView inside the dialog. A missing id or a view of another type makes
     * this throw.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void networkUnreachableLeavesTheApp() {
        screen.showNetworkUnreachableDialog();
        Dialog dialog = shownDialog(R.string.network_unreachable_tips);
        assertEquals(screen.getString(R.string.exit), text(dialog, R.id.btn_positive));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        // The dialog is not cancelable, so the Exit button is the only way out, and tapping it
        // finishes the screen.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkSettingsOpensWifiSettingsAndKeepsTheScreen() {
        screen.showNetworkSettingsDialog();
        Dialog dialog = shownDialog(R.string.network_unreachable_tips);
        assertEquals(screen.getString(R.string.network_go_check), text(dialog, R.id.btn_positive));
        assertEquals(screen.getString(R.string.cancel), text(dialog, R.id.btn_negative));

        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The settings button closes the dialog and keeps the screen running, unlike the
        // unreachable dialog.
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void connectionErrorConfirmStartsTheAppAgain() {
        screen.showConnectionErrorDialog();
        Dialog dialog = shownDialog(R.string.server_connection_error);
        // Asking again while the dialog is up does not stack a second one, so the shown list stays
        // at one.
        screen.showConnectionErrorDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // With CLEAR_TASK set, the splash screen starts a new task, and the old screen finishes.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondProgressMessageReplacesTheFirst() {
        // The progress messages act as one dialog: after a second message, a single
        // dismissProgressDialog leaves neither the first nor the latest showing.
        screen.showMessageRes(R.string.server_connection_error);
        Dialog first = ShadowDialog.getLatestDialog();
        screen.showMessageRes(R.string.network_unreachable_tips);
        screen.dismissProgressDialog();
        assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateOutcomesOpenTheirDialogs() {
        screen.onRateNotFound();
        // The rate-not-found and wrong-number dialogs have a single button, with the negative
        // button gone.
        assertEquals(View.GONE, shownDialog(R.string.call_rates_not_exist).findViewById(R.id.btn_negative).getVisibility());
        screen.onWrongNumber();
        assertEquals(View.GONE, shownDialog(R.string.input_number_wrong_tips).findViewById(R.id.btn_negative).getVisibility());

        screen.onRegionNotSupported();
        Dialog dialog = shownDialog(R.string.region_not_support);
        assertEquals(screen.getString(R.string.region_not_support_cancel), text(dialog, R.id.btn_negative));
        assertEquals(screen.getString(R.string.region_not_support_feedback), text(dialog, R.id.btn_positive));
        // The feedback button starts a SENDTO intent whose data uses the mailto scheme.
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
