/*
 * Robolectric tests of confirming a phone number with an SMS code. Each test signs in to a
 * TestBackend and starts the verify screen with the number as the phoneNumber extra. It reads the
 * code that PhoneAuthProvider sent to that number, types either that code or a different one, and
 * presses verify. The right code must bind the number on the server and in AppSettings, add points
 * and hand over to MainActivity. A wrong code must show an error and leave the account without a
 * phone.
 */
package com.seltedor.messenger.im.main.settings;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.seltedor.messenger.im.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppSettings;
import backend.TestBackend;
import format.IntentActions;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    private static final String PHONE = "+447700900123";
    private TestBackend backend;
    private String sip;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        sip = backend.signIn();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private VerifyPhoneActivity enterCode(boolean right) {
        Intent intent = new Intent().putExtra("phoneNumber", PHONE);
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        // Idling lets the activity's send-code request run, so that readSms finds a code for
        // PHONE.
        shadowOf(activity.getMainLooper()).idle();
        String sent = PhoneAuthProvider.readSms(PHONE);
        // The wrong code adds 1 modulo a million and pads to six digits by adding 1000000 and
        // dropping the leading 1. It therefore differs from a six-digit sent code and keeps its
        // length: "001234" gives 1235, then 1001235, then "001235", and "999999" gives 0, then
        // 1000000, then "000000".
        String code = right ? sent : String.valueOf((Integer.parseInt(sent) + 1) % 1000000 + 1000000).substring(1);
        ((EditText) activity.findViewById(R.id.input_code)).setText(code);
        activity.findViewById(R.id.verify_button).performClick();
        return activity;
    }

    @Test
    public void theRightCodeBindsTheNumberAndOpensMainWithTheVerifyCreditsAction() {
        VerifyPhoneActivity activity = enterCode(true);
        // Verification ends asynchronously, so the test waits for the activity to finish before
        // reading the intent it started.
        await(activity::isFinishing);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(IntentActions.get(".ADD_VERIFY_CREDITS_ACTION"), main.getAction());
        assertEquals(PHONE, backend.server.account(sip).phone);
        assertEquals(PHONE, AppSettings.getVerifiedPhoneNumber());
        assertEquals(1000, AppSettings.getPoints());
    }

    @Test
    public void aWrongCodeShowsTheError() {
        VerifyPhoneActivity activity = enterCode(false);
        await(() -> ShadowToast.getLatestToast() != null);
        // Only the word "invalid" is matched, not a string resource.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The server must still hold no phone for the account.
        assertNull(backend.server.account(sip).phone);
    }
}
