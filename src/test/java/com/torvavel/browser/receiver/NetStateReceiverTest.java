/*
 * Checks that the connectivity receiver, once LaunchActivity has been set up, tells its listeners
 * only when the network changes between connected and not connected. Each step sets the shadow
 * ConnectivityManager's active network and broadcasts CONNECTIVITY_ACTION. Starting from wifi, two
 * null networks in a row and then wifi again must give exactly one "lost" and one "available".
 */
package com.torvavel.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** LaunchActivity registers the shared connectivity receiver; its listeners hear transitions only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class NetStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets what getActiveNetworkInfo returns, where null means no active network, and then
     * broadcasts the change. Idling the main looper delivers the broadcast before the caller moves
     * on, so the steps stay in order.
     */
    private void network(NetworkInfo info) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listenersHearLostAndAvailableOnce() {
        // Browsing.restart sets the same preference before it starts LaunchActivity.
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        List<String> heard = new ArrayList<>();
        NetStateChangeReceiver.getInstance().registerListener(new NetStateChangeReceiver.NetworkStateListener() {
            @Override
            public void onNetworkLost() {
                heard.add("lost");
            }

            @Override
            public void onNetworkAvailable() {
                heard.add("available");
            }
        });
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // This first wifi broadcast gives a known connected starting state. Whatever it triggered
        // is cleared next, so only the transitions below are counted.
        network(wifi);
        heard.clear();
        network(null);
        // The second null is a repeat with no change in state, so the listener must add nothing
        // for it.
        network(null);
        network(wifi);
        assertEquals(Arrays.asList("lost", "available"), heard);
    }
}
