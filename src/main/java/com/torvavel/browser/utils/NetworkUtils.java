/*
 * Maps the active connection reported by ConnectivityManager to one of four states.
 */
package com.torvavel.browser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public enum NetworkState {
        NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER
    }

    /**
     * The kind of the active connection, or NETWORK_NO when none is connected.
     */
    public static NetworkState getNetworkState(Context context) {
        // The context must return a ConnectivityManager; the result is cast without a check.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network can be active yet not connected, for example while connecting, so both cases
        // count as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkState.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkState.NETWORK_MOBILE;
        }
        return NetworkState.NETWORK_OTHER;
    }
}
