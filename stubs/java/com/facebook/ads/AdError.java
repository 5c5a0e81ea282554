/*
 * Stand-in for Facebook Audience Network's AdError: why an ad failed (1001 no fill). No SDK, no
 * network.
 */
package com.facebook.ads;

public class AdError {

    private final int errorCode;

    /** The message says why, for a reader; nothing in the app reads it. */
    public AdError(int errorCode, String errorMessage) {
        // The message is dropped, unlike the SDK's AdError, which keeps it for getErrorMessage.
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
