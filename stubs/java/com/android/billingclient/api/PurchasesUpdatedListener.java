/*
 * Stand-in for Play Billing's PurchasesUpdatedListener: how a purchase flow ends (purchases is null when
 * it ends without one). No Play Store, no network.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
