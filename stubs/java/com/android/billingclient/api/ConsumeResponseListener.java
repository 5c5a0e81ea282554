/*
 * Stand-in for Play Billing's ConsumeResponseListener: the end of BillingClient.consumeAsync.
 * No Play Store, no network.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
