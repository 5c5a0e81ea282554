/*
 * Robolectric tests of moving another account onto this device. Each test starts a TestBackend and
 * signs in, then drives the transfer screen the way a user reaches it, from settings. The transfer
 * helper fills in the id and code, accepts the confirmation dialog and drains the main looper.
 * Results are checked through toasts, dialogs and the accounts the backend server holds, and toast
 * text is compared with string resources so the checks follow the app's own wording.
 */
package com.seltedor.messenger.im.main.settings;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import backend.BackendServer;
import backend.TestBackend;
import callerid.CallerIdManager;
import format.TransferUtils;

@RunWith(RobolectricTestRunner.class)
public class TransferAccountActivityTest {
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        backend.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    /** Opens the transfer screen from settings, as the user does, and confirms a transfer. */
    private TransferAccountActivity transfer(String accountId, String code) {
        // Settings is built fresh on each call, so each of the several transfers in one test gets
        // a new pair of activities. The transfer screen is built from the very intent settings
        // started, so it receives whatever extras settings puts on it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.transfer_account).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        TransferAccountActivity activity = Robolectric.buildActivity(TransferAccountActivity.class, started).setup().get();
        ((EditText) activity.findViewById(R.id.edit_account_id)).setText(accountId);
        ((EditText) activity.findViewById(R.id.edit_transfer_code)).setText(code);
        activity.findViewById(R.id.transfer_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main looper before the caller reads toasts.
        // Answers that come back from the backend later still need await, as in the second test.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void anEmptyFieldDoesNothingAndTheOwnIdOrOwnCodeIsRefused() {
        // The second account on the backend supplies the other device's sip and transfer code.
        BackendServer.Account other = backend.server.open("other-phone", "US", "");
        String ownId = AppSettings.getSipNumber();
        String ownCode = TransferUtils.getTransferCode();

        transfer("", other.transferCode);
        // An empty id must raise no toast at all. This check comes before any step that could
        // raise one, because ShadowToast keeps the latest toast across calls.
        assertNull(ShadowToast.getLatestToast());

        transfer(ownId, other.transferCode);
        assertEquals(text(R.string.error_account_same), ShadowToast.getTextOfLatestToast());

        transfer(other.sip, ownCode);
        assertEquals(text(R.string.error_transfer_same), ShadowToast.getTextOfLatestToast());
        // The refused attempts must leave the signed-in account's sip and transfer code unchanged
        // on the server.
        assertEquals(ownId, backend.server.account(ownId).sip);
        assertEquals(ownCode, backend.server.account(ownId).transferCode);
    }

    @Test
    public void anotherAccountsIdAndCodeRestoreThatAccountAndAskToRestart() {
        BackendServer.Account other = backend.server.open("other-phone", "US", "");
        String code = other.transferCode;

        // A real id with a wrong code is refused by the backend, so the toast arrives later and
        // has to be awaited.
        transfer(other.sip, "WRONGCODE");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text(R.string.check_uuid_error), ShadowToast.getTextOfLatestToast());

        transfer(other.sip, code);
        String restart = text(R.string.restart_description);
        // A successful transfer is recognised by the restart dialog's message. The caller id then
        // holds the name the other account was opened with.
        await(() -> restart.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("other-phone", CallerIdManager.getCallerId());

        // Signing in again must now give the other account's sip, which shows that the backend
        // hands the restored account to this device.
        backend.signIn();
        assertEquals(other.sip, AppSettings.getSipNumber());
    }
}
