/*
 * Static helpers built on the Application from Utils: a connectivity check, a blocking
 * reachability ping, and the screen size from the system display metrics.
 */
package com.free.base.helper.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Network state and screen size helpers.
 */
public final class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Round-trip time to the host in milliseconds, or -1 when it does not answer within 3 s.
     * Blocking: call it off the main thread.
     */
    public static float ping(String host) {
        if (TextUtils.isEmpty(host)) {
            return -1f;
        }
        try {
            // Resolving the name can block as well, and that time is not counted in the timing
            // below.
            InetAddress address = InetAddress.getByName(host);
            long start = System.nanoTime();
            if (address.isReachable(3000)) {
                // Nanoseconds are turned into milliseconds: 2500000 ns gives 2.5 ms.
                return (System.nanoTime() - start) / 1000000f;
            }
        } catch (IOException e) {
            // An unknown host or any other I/O failure falls through to -1.
            e.printStackTrace();
        }
        return -1f;
    }

    public static int getScreenWidth() {
        // Taken from the system display metrics, with no Context or window involved.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
