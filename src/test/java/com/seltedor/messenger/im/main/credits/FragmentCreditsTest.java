package com.seltedor.messenger.im.main.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.prefs.AppSettings;
import app.prefs.HttpClientHolder;
import backend.BackendServer;
import backend.TestBackend;
import credit.CreditResultDialog;
import format.IntentActions;

@RunWith(RobolectricTestRunner.class)
public class FragmentCreditsTest {
    private TestBackend backend;
    private BackendServer.Account account;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startCreditsTab() throws Exception {
        backend = TestBackend.start();
        account = backend.server.account(backend.signIn());
        // The contacts tab and the check-in reminder ask for these when the main screen starts; granted, no request screen opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() throws Exception {
        // The main screen leaves the event bus (which outlives the test) when it is destroyed.
        controller.close();
        backend.stop();
    }

    /** Clicks as a user does (idling, as a click right after another is ignored); returns the screen started. */
    private String click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? "" : started.getComponent().getClassName();
    }

    /** Waits for the "+N" credits dialog and returns N after checking the total is the server's. */
    private int creditedAmount(int before) {
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CreditResultDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        int amount = Integer.parseInt(((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString().substring(1));
        assertEquals(before + amount, account.points);
        assertEquals(account.points, AppSettings.getPoints());
        dialog.dismiss();
        return amount;
    }

    /** Waits until no request is in flight, then runs the answers they posted. */
    private static void settle() {
        okhttp3.Dispatcher requests = HttpClientHolder.getInstance().getClient().dispatcher();
        TestBackend.await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new main screen, as the app starts it again. */
    private void restartMain() {
        controller.close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Offer-wall credits on the account: the main screen's status check announces them with the new total, once. */
    @Test
    public void offerWallCreditsAreAnnouncedOnce() {
        settle();
        backend.server.creditOfferWall(account.sip, 500);
        restartMain();
        assertEquals(500, creditedAmount(account.points - 500));
        Dialog announced = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.credit_dialog_title_offer_wall), ((TextView) announced.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) announced.findViewById(R.id.tv_message)).getText().toString().contains(String.valueOf(account.points)));
        restartMain();
        settle();
        assertSame(announced, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        assertTrue(click(R.id.btnCheckInView).endsWith(".CheckInActivity"));
        assertTrue(click(R.id.btnInviteFriendView).endsWith(".InviteActivity"));
        assertTrue(click(R.id.btnShopIAPView).endsWith(".IapActivity"));
        click(R.id.btnGetVoucherView);
        assertEquals(main.getString(R.string.credits_not_available), ShadowToast.getTextOfLatestToast());
    }

    /**
     * MainActivity's routing: an action code runs its button. A friend's account opened with my invite
     * code earns credits that the next status check brings; the tab announces them once.
     */
    @Test
    public void actionsAndPendingInviteCreditsReachTheTab() {
        controller.newIntent(new Intent().putExtra(IntentActions.get(".SWITCH_CREDITS_FRAGMENT_DETAIL"), 10006));
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".IapActivity"));
        backend.server.open("friend", "IN", AppSettings.getInviteCode());
        backend.signIn();
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+2000", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(0, AppSettings.getInvitePoints());
        dialog.dismiss();
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** The intent VerifyPhoneActivity starts reaches the running main screen (singleTask) while it is stopped. */
    @Test
    public void aVerifiedNumbersLaunchActionAnnouncesItsCredits() {
        Intent verified = new Intent(main, MainActivity.class).setAction(IntentActions.get(".ADD_VERIFY_CREDITS_ACTION"));
        controller.pause().stop().restart().newIntent(verified).resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+1000", ((TextView) dialog.findViewById(R.id.tv_amount)).getText().toString());
    }

    /** The number is entered without its country code: the home country's (IN) makes it E.164. */
    @Test
    public void setPhoneOpensVerificationWithE164Number() {
        click(R.id.btnSetPhoneView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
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
    }

    /** The reward is the server's reward setting (30000 points = 30 credits) halved, whole or one and a half. */
    @Test
    public void eachRewardedVideoAddsItsCredits() {
        AdManager.loadAdConfig(null);
        TestBackend.await(() -> AdManager.getInstance().getAdPlace("voip_rewardvideo") != null);
        int before = account.points;
        for (int video = 0; video < 2; video++) {
            click(R.id.btnRewardVideoAd);
            int amount = creditedAmount(before);
            assertTrue(amount == 15 || amount == 30 || amount == 45);
            before += amount;
        }
    }
}
