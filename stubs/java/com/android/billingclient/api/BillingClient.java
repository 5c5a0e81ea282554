/*
 * Stand-in for Play Billing's BillingClient. There is no Play Store and nothing is ever paid: a purchase
 * flow ends with USER_CANCELED and no purchase, unless a test's own call to approveNextPurchase came
 * first; then that one flow ends with a purchase of the flow's product, which stays owned until it is
 * consumed; its signature is the Base64 of the SHA-256 of its JSON, which the backend stand-in checks.
 * The products a details query can find are the store listing kept below (the app's in-app products as a
 * developer console would list them). Results reach the listeners on the main thread after the call
 * returns, as with the library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /** The store account of this process: purchases owned and not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static int approvedState = Purchase.PurchaseState.UNSPECIFIED_STATE;
    private static int orderCount;
    /** The store listing: product id to its details JSON. */
    private static final Map<String, String> listing = new LinkedHashMap<>();

    static {
        listProduct("credits.topup.3", 2990000L, "Credits pack S");
        listProduct("credits.topup.5", 4990000L, "Credits pack M");
        listProduct("credits.topup.10", 9990000L, "Credits pack L");
        listProduct("credits.topup.30", 29990000L, "Credits pack XL");
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Test hook: the next purchase flow ends with a purchase in this state
     * ({@link Purchase.PurchaseState#PURCHASED} or {@link Purchase.PurchaseState#PENDING}) instead of none.
     */
    public static synchronized void approveNextPurchase(int purchaseState) {
        approvedState = purchaseState;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Here ready turns true at once and setup always reports OK on a later main-looper turn,
        // and onBillingServiceDisconnected is never called. The library instead binds to the Play
        // Store service, where setup can fail or the connection can drop.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Starts the flow for the params' product; its end reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
        }
        if (params.getSkuDetails() == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No SkuDetails in the flow");
        }
        // The activity argument is never used and no purchase screen appears, unlike the library,
        // which opens the Play purchase dialog. The outcome is decided right here from
        // approvedState and the owned list.
        String productId = params.getSkuDetails().getSku();
        final BillingResult result;
        final List<Purchase> purchases;
        synchronized (BillingClient.class) {
            int state = approvedState;
            approvedState = Purchase.PurchaseState.UNSPECIFIED_STATE;
            if (findOwned(productId, null) != null) {
                result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
                purchases = null;
            } else if (state == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase flow ended without payment");
                purchases = null;
            } else {
                Purchase purchase = newPurchase(productId, state);
                owned.add(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Answers the details of the asked products that the store lists; unlisted ids are left out. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final int code;
        final List<SkuDetails> found = new ArrayList<>();
        if (!ready) {
            code = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            code = BillingResponseCode.OK;
            // Only in-app ids are answered, and only from the fixed listing, so any other type
            // gets OK with an empty list. The library asks the Play Store for what the developer
            // console lists.
            if (SkuType.INAPP.equals(params.getSkuType())) {
                for (String sku : params.getSkusList()) {
                    String json = listing.get(sku);
                    if (json != null) {
                        try {
                            found.add(new SkuDetails(json));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(code, ""), found);
            }
        });
    }

    /** Consumes an owned, paid purchase so that its product can be bought again. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final String token = params.getPurchaseToken();
        final int code;
        if (!ready) {
            code = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            synchronized (BillingClient.class) {
                Purchase purchase = findOwned(null, token);
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    owned.remove(purchase);
                    code = BillingResponseCode.OK;
                } else {
                    code = BillingResponseCode.ITEM_NOT_OWNED;
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(new BillingResult(code, ""), token);
            }
        });
    }

    /** The purchases owned and not yet consumed. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, ""), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (BillingClient.class) {
                purchases.addAll(owned);
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    private static Purchase findOwned(String productId, String token) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(productId) || purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static void listProduct(String productId, long priceMicros, String title) {
        try {
            listing.put(productId, new JSONObject()
                    .put("productId", productId)
                    .put("type", SkuType.INAPP)
                    .put("price", String.format(Locale.US, "$%.2f", priceMicros / 1e6))
                    .put("price_amount_micros", priceMicros)
                    .put("price_currency_code", "USD")
                    .put("title", title)
                    .put("description", title)
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Purchase newPurchase(String productId, int state) {
        try {
            String json = new JSONObject()
                    .put("orderId", "GPA.STAND-IN." + (++orderCount))
                    .put("packageName", packageName)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", state)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return new Purchase(json, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing, and build never checks that it was called. The library's build throws
         * IllegalArgumentException when pending purchases were not enabled. PENDING purchases are
         * delivered here either way.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(context, listener);
        }
    }
}
