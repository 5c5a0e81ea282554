package com.seltedor.messenger.im.main.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.seltedor.messenger.im.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentCreditsTest {
    private MainActivity main;

    @Before
    public void startCreditsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does: the tab's click handler ignores a click that comes at once after another. */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clickAndGetStarted(int id) {
        click(id);
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertEquals(".main.checkin.CheckInActivity", clickAndGetStarted(R.id.btnCheckInView).replace("com.seltedor.messenger.im", ""));
        assertTrue(clickAndGetStarted(R.id.btnInviteFriendView).endsWith("InviteCenterActivity"));
        assertTrue(clickAndGetStarted(R.id.btnShopIAPView).endsWith("IapActivity"));

        click(R.id.btnGetVoucherView);
        assertEquals(main.getString(R.string.credits_not_available), ShadowToast.getTextOfLatestToast());

    }

    /** The number is entered without its country code: the home country's (IN) makes it E.164. */
    @Test
    public void setPhoneOpensVerificationWithE164Number() {
        click(R.id.btnSetPhoneView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertEquals("+91", input.getText().toString());
        input.setText("98765 43210");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("VerifyPhoneActivity"));
        assertEquals("+919876543210", started.getStringExtra("phoneNumber"));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
