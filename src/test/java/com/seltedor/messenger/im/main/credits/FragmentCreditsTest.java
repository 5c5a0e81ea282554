package com.seltedor.messenger.im.main.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seltedor.messenger.im.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adlistener.AdConfigListener;
import app.ads.AdManager;
import app.prefs.AppSettings;
import backend.BackendServer;
import backend.TestBackend;
import credit.CreditResultDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentCreditsTest {
    private TestBackend backend;
    private BackendServer.Account account;
    private MainActivity main;

    @Before
    public void startCreditsTab() throws Exception {
        backend = TestBackend.start();
        account = backend.server.account(backend.signIn());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /** Clicks as a user does: the tab's click handler ignores a click that comes at once after another. */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clickAndGetStarted(int id) {
        click(id);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the "+N" credits dialog and returns N after checking the total is the server's. */
    private int creditedAmount(int before) {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CreditResultDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int amount = Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString().substring(1));
        assertEquals(before + amount, account.points);
        assertEquals(account.points, AppSettings.getPoints());
        dialog.dismiss();
        return amount;
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertTrue(clickAndGetStarted(R.id.btnCheckInView).endsWith(".CheckInActivity"));
        assertTrue(clickAndGetStarted(R.id.btnInviteFriendView).endsWith(".InviteCenterActivity"));
        assertTrue(clickAndGetStarted(R.id.btnShopIAPView).endsWith(".IapActivity"));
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
        assertTrue(started.getComponent().getClassName().endsWith(".VerifyPhoneActivity"));
        assertEquals("+919876543210", started.getStringExtra("phoneNumber"));
    }

    @Test
    public void luckyWheelCreditsItsSectorAndTheMaskClosesIt() {
        int before = account.points;
        click(R.id.btnLuckyBonusView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.luck_wheel_container).getVisibility());
        int amount = creditedAmount(before);
        int[] sectors = main.getResources().getIntArray(R.array.lucky_wheel_points);
        assertTrue(java.util.Arrays.stream(sectors).anyMatch(s -> s == amount));
        click(R.id.maskView);
        assertEquals(View.GONE, main.findViewById(R.id.luck_wheel_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.maskView).getVisibility());
    }

    /** The reward is the server's reward setting (30000 points = 30 credits) halved, whole or one and a half. */
    @Test
    public void rewardedVideoAddsItsCredits() {
        boolean[] loaded = {false};
        AdManager.loadAdConfig(new AdConfigListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        TestBackend.await(() -> loaded[0]);
        int before = account.points;
        click(R.id.btnRewardVideoAd);
        int amount = creditedAmount(before);
        assertTrue(amount == 15 || amount == 30 || amount == 45);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
