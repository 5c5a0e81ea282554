/*
 * Owns a single, lazily built BillingClient and publishes its results through three LiveData
 * fields. ON_CREATE from an observing lifecycle connects it, and once setup succeeds it loads the
 * credit packs' details and the owned in-app purchases. Purchases from a billing flow arrive
 * through onPurchasesUpdated into purchases. consumePurchase consumes one purchase, reports it
 * once through purchaseUpdate and reloads the owned list.
 */
package com.seltedor.messenger.im.main.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

/**
 * The app's one connection to Play Billing, bound to the lifecycle of the screens that observe it:
 * the credit packs' details, the owned purchases and each consumed purchase.
 */
public class BillingClientLifecycle implements LifecycleEventObserver, PurchasesUpdatedListener {
    /** The credit packs the shop sells (IapActivity maps each to its credits). */
    private static final List<String> SKUS = Arrays.asList(
            "credits.topup.3", "credits.topup.5", "credits.topup.10", "credits.topup.30");

    /**
     * Shared by every screen. It is created with the first Application passed in and kept for the
     * life of the process.
     */
    private static BillingClientLifecycle instance;

    /** The owned purchases: those not yet consumed, or a flow's new ones. */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    /** A purchase just consumed, to be credited; set once per consumed purchase, then cleared. */
    public final MutableLiveData<Purchase> purchaseUpdate = new MutableLiveData<>();
    /**
     * Maps each SKU id to its details, for example "credits.topup.5". It holds only the SKUs the
     * store returned.
     */
    public final MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    private final Application app;
    private BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * Synchronized, so two threads cannot build two instances. Later calls ignore their argument.
     */
    public static synchronized BillingClientLifecycle getInstance(Application app) {
        if (instance == null) {
            instance = new BillingClientLifecycle(app);
        }
        return instance;
    }

    /** Connects when an observing screen is created, and disconnects when it is destroyed. */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // Every ON_CREATE calls connect, which reuses a client that is already ready.
        if (event == Lifecycle.Event.ON_CREATE) {
            connect();
        } else if (event == Lifecycle.Event.ON_DESTROY && billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            // An ended client can't connect again: the next screen builds a new one.
            billingClient = null;
        }
    }

    private void connect() {
        if (billingClient == null) {
            // Built with this object as the listener, so flow results reach onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        }
        // A ready client is not connected again, so the queries are not rerun.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    // The queries run only after a successful setup. A failed setup leaves every
                    // LiveData unchanged.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        querySkuDetails();
                        queryPurchases();
                    }
                }

                // Nothing reconnects here. The client is then not ready, so the next ON_CREATE
                // starts a new connection.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            // A failed or null result keeps the previous map.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                Map<String, SkuDetails> map = new HashMap<>();
                for (SkuDetails details : list) {
                    map.put(details.getSku(), details);
                }
                skuDetails.setValue(map);
            }
        });
    }

    private void queryPurchases() {
        // A synchronous call. On success, its list replaces the previous value of purchases.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchases.setValue(result.getPurchasesList());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // Logged for every result, including cancels and errors.
        Logger.info("onPurchasesUpdated " + result.getResponseCode() + " " + result.getDebugMessage());
        // Only an OK result with a list replaces purchases; a user cancel, for example, leaves it
        // unchanged.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.setValue(list);
        }
    }

    public void launchFlow(Activity activity, BillingFlowParams params) {
        // Without a ready client no flow starts, so no result reaches onPurchasesUpdated.
        if (billingClient == null || !billingClient.isReady()) {
            Logger.error("launchFlow: billing is not connected");
            return;
        }
        billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Consumes a paid purchase. Once the store has consumed it, observers get it once through
     * purchaseUpdate (it is cleared right after, so a later observer cannot credit it again), and
     * the owned purchases are read again without it.
     */
    public void consumePurchase(Purchase purchase) {
        // The purchase token identifies which purchase to consume.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchaseUpdate.setValue(purchase);
                purchaseUpdate.setValue(null);
                // Reloaded so the consumed purchase drops out of purchases.
                queryPurchases();
            } else {
                // On failure purchaseUpdate is not set and the purchase stays owned.
                Logger.error("consumePurchase failed: " + result.getResponseCode());
            }
        });
    }
}
