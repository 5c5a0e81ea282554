/*
 * Turns each purchase-flow event into one prefixed Logger line: INFO for the purchase and its
 * success, ERROR for failures. Because it goes through Logger, a registered LoggerCallback sees
 * each line before logcat does.
 */
package tracker;

import android.content.Context;

import logging.Logger;

/**
 * Diagnostics of the in-app purchase flow, written to the app log.
 */
public final class IapTracker {

    public static void logPurchase(Context context, String purchaseJson) {
        Logger.info("iap purchase: " + purchaseJson);
    }

    public static void logSuccess(Context context) {
        Logger.info("iap credits added");
    }

    public static void logServerError(Context context, int errcode, String errmsg) {
        Logger.error("iap server error " + errcode + ": " + errmsg);
    }

    public static void logHttpError(Context context, String message) {
        Logger.error("iap http error: " + message);
    }

    public static void logException(Context context, String message) {
        Logger.error("iap exception: " + message);
    }
}
