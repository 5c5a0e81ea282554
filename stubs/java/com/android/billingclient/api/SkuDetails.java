/*
 * Stand-in for Play Billing's SkuDetails: a product as the store lists it, read from its JSON
 * (productId, price, title, description). No Play Store, no network.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    /** The formatted price with its currency, e.g. "$4.99". */
    public String getPrice() {
        return json.optString("price");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
