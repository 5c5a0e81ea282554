/*
 * Stand-in for Play Billing's SkuDetailsResponseListener: the end of BillingClient.querySkuDetailsAsync.
 * No Play Store, no network.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
