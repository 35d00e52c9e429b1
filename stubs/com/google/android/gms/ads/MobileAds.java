// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here): initialization completes with the stand-in network (AdStandIn) ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    /**
     * The context is ignored and nothing is started: the listener gets one adapter, keyed by this
     * class's name, fixed as READY with latency 0, posted to the main thread.
     */
    public static void initialize(@NonNull Context context, @NonNull OnInitializationCompleteListener listener) {
        AdapterStatus status = new AdapterStatus() {
            @NonNull
            @Override
            public State getInitializationState() {
                return State.READY;
            }

            @NonNull
            @Override
            public String getDescription() {
                return "Stand-in ad network ready.";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), status);
        InitializationStatus initializationStatus = () -> map;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(initializationStatus));
    }
}
