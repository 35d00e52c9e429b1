/*
 * Shared receiver that turns connectivity broadcasts into lost and available callbacks. It starts
 * from the network state read when the singleton is created. On each CONNECTIVITY_ACTION broadcast
 * it reads the state again and notifies every registered listener only when that state differs
 * from the last one seen, so repeated broadcasts of the same state are silent. Activities register
 * the singleton through registerReceiver and pair it with unregisterReceiver. This class has a way
 * to add listeners but none to remove them.
 */
package com.torvavel.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.utils.NetworkUtils;

import java.util.ArrayList;

public class NetStateChangeReceiver extends BroadcastReceiver {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Read when the instance is built, so BrowserApp.instance must already be set when getInstance
     * or registerReceiver is first called.
     */
    public NetworkUtils.NetworkState networkState =
            NetworkUtils.getNetworkState(BrowserApp.instance);

    public interface NetworkStateListener {
        void onNetworkLost();

        void onNetworkAvailable();
    }

    /**
     * Holds NetworkStateListener items.
     */
    public final ArrayList<NetworkStateListener> listeners = new ArrayList<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkUtils.NetworkState state = NetworkUtils.getNetworkState(context);
            if (networkState != state) {
                networkState = state;
                // Only a change to NETWORK_NO fires onNetworkLost. Any other change, including a
                // move from one connected state to another, fires onNetworkAvailable again.
                if (NetworkUtils.NetworkState.NETWORK_NO == state) {
                    for (NetworkStateListener networkStateListener : listeners) {
                        networkStateListener.onNetworkLost();
                    }
                } else {
                    for (NetworkStateListener networkStateListener : listeners) {
                        networkStateListener.onNetworkAvailable();
                    }
                }
            }
        }
    }

    public static final class SingletonHolder {
        /**
         * The holder class delays creating the instance until it is first used, and class
         * initialisation guarantees it is created once.
         */
        public static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    public static NetStateChangeReceiver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void registerListener(NetworkStateListener listener) {
        // Duplicates are not checked, so a listener added twice hears each change twice.
        listeners.add(listener);
    }

    /**
     * Connectivity broadcasts reach only a receiver registered at run time (API 24+), so the
     * shared instance is registered here by the activity that wants them.
     */
    public static void registerReceiver(Context context) {
        context.registerReceiver(SingletonHolder.INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context) {
        context.unregisterReceiver(SingletonHolder.INSTANCE);
    }


}
