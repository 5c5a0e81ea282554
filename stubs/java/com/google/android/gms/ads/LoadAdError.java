/*
 * Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load (0 internal error,
 * 1 invalid request, 3 no fill). No SDK, no network.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message, "com.google.android.gms.ads");
    }
}
