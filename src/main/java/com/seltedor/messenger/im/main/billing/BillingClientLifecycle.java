package com.seltedor.messenger.im.main.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Map;

/**
 * The app's one connection to Play Billing, bound to the lifecycle of the screens that observe it:
 * the credit packs' details, the owned purchases and each consumed purchase.
 */
public class BillingClientLifecycle implements LifecycleObserver {
    // TODO-SKELETON
    private static BillingClientLifecycle instance;

    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    public final MutableLiveData<Purchase> purchaseUpdate = new MutableLiveData<>();
    public final MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    private final Application app;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    public static synchronized BillingClientLifecycle getInstance(Application app) {
        if (instance == null) {
            instance = new BillingClientLifecycle(app);
        }
        return instance;
    }

    public void launchFlow(Activity activity, BillingFlowParams params) {
        // TODO-SKELETON
    }

    public void consumePurchase(Purchase purchase) {
        // TODO-SKELETON
    }
}
