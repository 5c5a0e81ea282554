/*
 * Delegates to NetworkUtils.isConnected, which checks the active network.
 */
package com.free.base.helper.util;

/**
 * Whether the device can reach the network.
 */
public final class NetworkStatus {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }
}
