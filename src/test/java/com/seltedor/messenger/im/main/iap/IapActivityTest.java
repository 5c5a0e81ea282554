/*
 * Runs the in-app shop against a test backend and the test BillingClient. It covers the pack
 * listing, an unpaid purchase, and a paid purchase the server first refuses. Each test clears the
 * billing singleton and signs in a fresh account. Whether the next purchase is paid is set through
 * BillingClient.approveNextPurchase before the shop opens. settle waits on wall time, because the
 * purchase thread and HTTP calls answer off the main looper.
 */
package com.seltedor.messenger.im.main.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.free.base.helper.util.SharedPrefs;
import com.seltedor.messenger.im.main.billing.BillingClientLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.app.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppSettings;
import backend.BackendServer;
import backend.TestBackend;
import credit.CreditResultDialog;
import feedback.FeedbackDialog;

@RunWith(RobolectricTestRunner.class)
public class IapActivityTest {
    /**
     * Preference flag that the flow sets for a purchase paid at the store but not yet credited by
     * the server.
     */
    private static final String PENDING = "key_has_waiting_for_refill_transaction";
    private TestBackend backend;
    private BackendServer.Account account;

    @Before
    public void signIn() throws Exception {
        // Clears BillingClientLifecycle's static instance by reflection, so no client, purchase or
        // observer carries over from an earlier test.
        Field billing = BillingClientLifecycle.class.getDeclaredField("instance");
        billing.setAccessible(true);
        billing.set(null, null);
        // The backend starts before sign-in, which needs it to create the account.
        backend = TestBackend.start();
        account = backend.server.account(backend.signIn());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    private static IapActivity openShop() {
        // Idling after setup lets the pack list bind before the tests read it.
        IapActivity shop = Robolectric.buildActivity(IapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }

    /**
     * Text of one view id from each laid-out row, in row order.
     */
    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the 35,000-credit pack (second in credit order) and lets the flow and the server answer. */
    private static void buySecondPack(IapActivity shop) {
        ((RecyclerView) shop.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Waits a fixed time rather than idling, since the store flow and the server's answer
        // arrive on other threads.
        settle();
    }

    /** Lets the main looper, OkHttp and the purchase thread run for a second. */
    private static void settle() {
        // A fixed one-second deadline; await polls until wall time passes it.
        long end = System.currentTimeMillis() + 1000;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void shopListsThePacksInCreditOrder() {
        RecyclerView list = openShop().findViewById(R.id.recyclerView);
        // Packs are ordered by credits, and the prices and titles follow the same order.
        assertEquals(Arrays.asList("21,000", "35,000", "70,000", "210,000"), shown(list, R.id.coins_view));
        assertEquals(Arrays.asList("$2.99", "$4.99", "$9.99", "$29.99"), shown(list, R.id.price_view));
        assertEquals(Arrays.asList("Credits pack S", "Credits pack M", "Credits pack L", "Credits pack XL"), shown(list, R.id.title_view));
        // The first pack shows no bonus label.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_bonus).getVisibility());
    }

    @Test
    public void buyingUnpaidAddsNothing() {
        // No approveNextPurchase here, so the purchase is not paid: no credit, no pending flag, no
        // credit dialog.
        IapActivity shop = openShop();
        buySecondPack(shop);
        assertEquals(0, account.points);
        assertFalse(SharedPrefs.getInstance().getBoolean(PENDING));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CreditResultDialog);
    }

    /**
     * A paid purchase the server refuses (the account is locked once the store has charged) keeps its
     * pending record and offers a retry; the retry credits it once and clears the record, and a shop
     * opened later credits nothing more.
     */
    @Test
    public void aPaidPurchaseIsCreditedOnceAndAServerErrorOffersRetry() {
        // Must precede opening the shop, so the purchase made from it comes back paid.
        BillingClient.approveNextPurchase(Purchase.PurchaseState.PURCHASED);
        IapActivity shop = openShop();
        // Locks the account as soon as the store reports a purchase, so the server refuses the
        // credit that follows.
        BillingClientLifecycle.getInstance(shop.getApplication()).purchases.observeForever(list -> {
            if (!list.isEmpty()) {
                backend.server.lock(account.sip, "locked");
            }
        });
        buySecondPack(shop);
        // The refused purchase keeps its pending flag and the account stays at 0.
        assertTrue(SharedPrefs.getInstance().getBoolean(PENDING));
        assertEquals(0, account.points);
        // The refusal's FeedbackDialog is the shop's only fragment, hence index 0.
        FeedbackDialog retry = (FeedbackDialog) shop.getSupportFragmentManager().getFragments().get(0);
        // Unlocking before the retry lets the server accept it.
        account.lockMessage = null;
        ((AlertDialog) retry.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Awaited, because the retry's answer arrives off the main thread.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CreditResultDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("+35000", ((TextView) success.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(35000, account.points);
        // The server total and the app's stored points agree at 35000, the second pack's size.
        assertEquals(35000, AppSettings.getPoints());
        assertFalse(SharedPrefs.getInstance().getBoolean(PENDING));

        IapActivity later = openShop();
        // Gives the new shop time to submit anything still pending; no fragment shows that no
        // retry dialog appeared, and the points stay 35000.
        settle();
        assertEquals(35000, account.points);
        assertTrue("nothing submitted again", later.getSupportFragmentManager().getFragments().isEmpty());
    }
}
