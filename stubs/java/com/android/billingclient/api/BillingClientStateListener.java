/*
 * Stand-in for Play Billing's BillingClientStateListener: the end of BillingClient.startConnection.
 * No Play Store, no network.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
