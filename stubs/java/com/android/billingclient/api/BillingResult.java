/*
 * Stand-in for Play Billing's BillingResult: the response code of a billing call and a message.
 * No Play Store, no network.
 */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** One of {@link BillingClient.BillingResponseCode}. */
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
