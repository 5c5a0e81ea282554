/*
 * Stand-in for Google Mobile Ads' AdError: why an ad failed to load or show. No SDK, no network.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;

    /** The message and domain say why, for a reader; nothing in the app reads them. */
    public AdError(int code, String message, String domain) {
        // Message and domain are dropped, unlike the SDK, which returns them from getMessage and
        // getDomain.
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
